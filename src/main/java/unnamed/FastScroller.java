package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.util.ArrayList;

public final class FastScroller {
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public int verticalThumbHeight;
    public int verticalThumbCenterY;
    public float verticalDragY;
    public int horizontalThumbWidth;
    public int horizontalThumbCenterX;
    public float horizontalDragX;
    public int recyclerViewWidth = 0;
    public int recyclerViewHeight = 0;
    public boolean needVerticalScrollbar = false;
    public boolean needHorizontalScrollbar = false;
    public int state = 0;
    public int dragState = 0;
    public final int[] verticalRange = new int[2];
    public final int[] horizontalRange = new int[2];
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState = 0;
    public final Task2 hideRunnable = new Task2(5, this);
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final int scrollbarMargin;
    public final int scrollbarDuration;
    public FoodListView mRecyclerView;

    /**
     * Registers this object with the list view as an item decoration, an item touch listener and a
     * scroll listener.
     */
    public FastScroller(FoodListView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int scrollbarMargin, int scrollbarDuration) {
        ScrollbarScrollListener scrollListener = new ScrollbarScrollListener(this);
        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        // Each size is at least defaultWidth, even when a drawable reports a smaller or negative
        // intrinsic width.
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.scrollbarMargin = scrollbarMargin;
        this.scrollbarDuration = scrollbarDuration;
        verticalThumbDrawable.setAlpha(255);
        verticalTrackDrawable.setAlpha(255);
        this.showHideAnimator.addListener(new CancelAwareAnimatorListener(this));
        this.showHideAnimator.addUpdateListener(new AlphaAnimationListener(this));
        FoodListView recyclerView2 = this.mRecyclerView;
        if (recyclerView2 == recyclerView) {
            return;
        }
        if (recyclerView2 != null) {
            ArrayList arrayList = recyclerView2.itemDecorations;
            ListLayoutManager layoutState = recyclerView2.layoutManager;
            if (layoutState != null) {
                layoutState.checkNotInLayout("Cannot remove item decoration during a scroll  or layout");
            }
            arrayList.remove(this);
            if (arrayList.isEmpty()) {
                recyclerView2.setWillNotDraw(recyclerView2.getOverScrollMode() == 2);
            }
            recyclerView2.markItemDecorationsDirty();
            recyclerView2.requestLayout();
            FoodListView recyclerView3 = this.mRecyclerView;
            recyclerView3.itemTouchListeners.remove(this);
            if (recyclerView3.activeItemTouchListener == this) {
                recyclerView3.activeItemTouchListener = null;
            }
            ArrayList arrayList2 = this.mRecyclerView.scrollListeners;
            if (arrayList2 != null) {
                arrayList2.remove(scrollListener);
            }
            this.mRecyclerView.removeCallbacks(this.hideRunnable);
        }
        this.mRecyclerView = recyclerView;
        ArrayList arrayList3 = recyclerView.itemDecorations;
        ListLayoutManager layoutState2 = recyclerView.layoutManager;
        if (layoutState2 != null) {
            // Guards against adding a decoration while a scroll or layout is running.
            layoutState2.checkNotInLayout("Cannot add item decoration during a scroll  or layout");
        }
        // Drawing is turned on when the first decoration is added, so the decorations get drawn.
        if (arrayList3.isEmpty()) {
            recyclerView.setWillNotDraw(false);
        }
        arrayList3.add(this);
        recyclerView.markItemDecorationsDirty();
        recyclerView.requestLayout();
        this.mRecyclerView.itemTouchListeners.add(this);
        FoodListView recyclerView4 = this.mRecyclerView;
        // The listener list is created on first use.
        if (recyclerView4.scrollListeners == null) {
            recyclerView4.scrollListeners = new ArrayList();
        }
        recyclerView4.scrollListeners.add(scrollListener);
    }

    // Maps a drag distance on the scrollbar to a scroll offset; 0 if the result would leave the scrollable range.
    public static int computeScrollOffset(float oldDragPos, float newDragPos, int[] scrollbarRange, int scrollRange, int scrollOffset, int viewLength) {
        // A zero-length scrollbar range returns 0 instead of dividing by zero.
        int rangeSize = scrollbarRange[1] - scrollbarRange[0];
        if (rangeSize != 0) {
            int scrollableLength = scrollRange - viewLength;
            // Float division, truncated toward zero. Example: range [0, 100], scrollRange 1100,
            // viewLength 100 gives scrollableLength 1000. A drag from 10 to 30 then gives 20 / 100
            // * 1000 = 200.
            int delta = (int) ((newDragPos - oldDragPos) / rangeSize * scrollableLength);
            int newOffset = scrollOffset + delta;
            // The test is strict, so an offset equal to scrollableLength is rejected and returns
            // 0. The return value is the delta, not the new offset.
            if (newOffset < scrollableLength && newOffset >= 0) {
                return delta;
            }
        }
        return 0;
    }

    public final boolean isPointInsideHorizontalThumb(float x, float y) {
        // A hit needs y inside the bottom band of the view and x within half the thumb width of
        // its center. Odd widths round down, so width 41 allows 20 on each side.
        if (y >= this.recyclerViewHeight - this.horizontalThumbHeight) {
            int centerX = this.horizontalThumbCenterX;
            int thumbWidth = this.horizontalThumbWidth;
            if (x >= centerX - thumbWidth / 2 && x <= thumbWidth / 2 + centerX) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPointInsideVerticalThumb(float x, float y) {
        int layoutDirection = this.mRecyclerView.getLayoutDirection();
        int thumbWidth = this.verticalThumbWidth;
        // Layout direction 1 is right-to-left, so the vertical thumb sits on the left edge and x
        // is tested against the thumb width alone.
        if (layoutDirection == 1 ? x <= thumbWidth : x >= this.recyclerViewWidth - thumbWidth) {
            int centerY = this.verticalThumbCenterY;
            int halfHeight = this.verticalThumbHeight / 2;
            if (y >= centerY - halfHeight && y <= halfHeight + centerY) {
                return true;
            }
        }
        return false;
    }

    /**
     * The old state is compared before the assignment at the end, so the steps run in this order.
     * Each removeCallbacks before a postDelayed keeps at most one hide pending.
     */
    public final void setState(int newState) {
        View view = this.mRecyclerView;
        Task2 hide = this.hideRunnable;
        Drawable drawable = this.verticalThumbDrawable;
        if (newState == 2 && this.state != 2) {
            drawable.setState(PRESSED_STATE_SET);
            view.removeCallbacks(hide);
        }
        if (newState == 0) {
            view.invalidate();
        } else {
            this.show();
        }
        if (this.state == 2 && newState != 2) {
            drawable.setState(EMPTY_STATE_SET);
            view.removeCallbacks(hide);
            // Leaving state 2 clears the pressed look and hides after 1200 ms. Entering state 1
            // hides after 1500 ms.
            view.postDelayed(hide, 1200L);
        } else if (newState == 1) {
            view.removeCallbacks(hide);
            view.postDelayed(hide, 1500L);
        }
        this.state = newState;
    }

    /**
     * animationState 0 starts a fresh fade-in. State 3 cancels the running animation first. Any
     * other state returns without change.
     */
    public final void show() {
        int i = this.animationState;
        ValueAnimator valueAnimator = this.showHideAnimator;
        if (i != 0) {
            if (i != 3) {
                return;
            } else {
                valueAnimator.cancel();
            }
        }
        this.animationState = 1;
        // The animation starts from the current animated value, so a cancelled fade resumes from
        // its present alpha and does not jump.
        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(0L);
        valueAnimator.start();
    }
}
