/*
 * Forwards a RecyclerView's scroll to its FastScroller on every scroll callback.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves a FastScroller's thumbs as its list scrolls.
 */
public final class ScrollbarScrollListener extends RecyclerView.OnScrollListener {
    public final FastScroller scroller;

    public ScrollbarScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // It passes the absolute offsets in both axes, not the dx and dy deltas, so the thumbs
        // follow the total scroll position.
        scroller.updateScrollPosition(recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset());
    }
}
