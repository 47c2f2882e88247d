/*
 * Draws a vertical and a horizontal scrollbar over a FoodListView and lets the user drag their
 * thumbs to scroll the list. The constructor registers this object as decoration and touch
 * listener, plus a ScrollbarScrollListener. updateScrollPosition sizes and places the thumbs from
 * scroll offsets and sets state, setState fades the bars in through showHideAnimator and posts
 * hideRunnable for later, and onDrawOver paints them. onInterceptTouchEvent starts a drag when a
 * thumb is pressed, and onTouchEvent then turns each move into a scrollBy on the list. The cached
 * view size, state and animationState link these steps.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draggable scrollbars drawn over a list. state 0 hidden, 1 visible, 2 dragging; animationState
 * 0 out, 1 fading in, 2 in, 3 fading out; dragState 1 horizontal, 2 vertical.
 */
public final class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Thumb length and center in pixels along the bar, set by updateScrollPosition.
     */
    public int verticalThumbHeight;
    public int verticalThumbCenterY;
    /**
     * Pointer position at the last handled drag event, the reference the next move is measured
     * from; reset to 0 on release.
     */
    public float verticalDragY;
    public int horizontalThumbWidth;
    public int horizontalThumbCenterX;
    public float horizontalDragX;
    /**
     * View size seen by the last onDrawOver. Both start at 0, so the first draw of a sized view
     * only records the size and hides the bars.
     */
    public int recyclerViewWidth = 0;
    public int recyclerViewHeight = 0;
    /**
     * Set by updateScrollPosition only when the content is longer than the view along that axis.
     */
    public boolean needVerticalScrollbar = false;
    public boolean needHorizontalScrollbar = false;
    public int state = 0;
    public int dragState = 0;
    /**
     * Reused by onTouchEvent as the start and end pixel of the track a drag may cover, with the
     * margins removed.
     */
    public final int[] verticalRange = new int[2];
    public final int[] horizontalRange = new int[2];
    /**
     * Fade value from 0 to 1. show and hide restart it from its current value, so a reversed fade
     * does not jump.
     */
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState = 0;
    public final FastScrollerHideTask hideRunnable = new FastScrollerHideTask(5, this);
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

    public FastScroller(FoodListView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int scrollbarMargin, int scrollbarDuration) {
        ScrollbarScrollListener scrollListener = new ScrollbarScrollListener(this);
        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        // Each size is the larger of defaultWidth and the drawable's intrinsic width.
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
        FoodListView previous = this.mRecyclerView;
        if (previous == recyclerView) {
            return;
        }
        if (previous != null) {
            previous.removeItemDecoration(this);
            previous.removeOnItemTouchListener(this);
            previous.removeOnScrollListener(scrollListener);
            this.mRecyclerView.removeCallbacks(this.hideRunnable);
        }
        // Registration comes last, so every field is set before the list can call back into this
        // object.
        this.mRecyclerView = recyclerView;
        // Drawing is turned on when the first decoration is added, so the decorations get drawn.
        // RecyclerView's public calls do that, and refuse a decoration during a scroll or layout.
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        this.mRecyclerView.addOnScrollListener(scrollListener);
    }

    // Maps a drag distance on the scrollbar to a scroll offset; 0 if the result would leave the scrollable range.
    public static int computeScrollOffset(float oldDragPos, float newDragPos, int[] scrollbarRange, int scrollRange, int scrollOffset, int viewLength) {
        int rangeSize = scrollbarRange[1] - scrollbarRange[0];
        // A zero-length bar would divide by zero, so it yields 0.
        if (rangeSize != 0) {
            int scrollableLength = scrollRange - viewLength;
            // Example: bar range 10..510, content 3000, view 1000 gives scrollableLength 2000; a
            // drag from 100 to 150 gives 50 / 500 * 2000 = 200.
            int delta = (int) ((newDragPos - oldDragPos) / rangeSize * scrollableLength);
            int newOffset = scrollOffset + delta;
            // The test is on the new offset, but the delta is what is returned. With offset 400
            // the new offset is 600, inside 0..1999, so 200 comes back; landing exactly on
            // scrollableLength returns 0.
            if (newOffset < scrollableLength && newOffset >= 0) {
                return delta;
            }
        }
        return 0;
    }

    public final boolean isPointInsideHorizontalThumb(float x, float y) {
        // The thumb band is the bottom horizontalThumbHeight pixels. Inside it, x must lie within
        // half the thumb width of its center, edges included.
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
        // Right-to-left puts the vertical thumb on the left edge, so x is tested against the
        // thumb width alone.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL ? x <= thumbWidth : x >= this.recyclerViewWidth - thumbWidth) {
            // y must lie within half the thumb height of verticalThumbCenterY, edges included.
            int centerY = this.verticalThumbCenterY;
            int halfHeight = this.verticalThumbHeight / 2;
            if (y >= centerY - halfHeight && y <= halfHeight + centerY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: the drag setup runs first, then the redraw or fade-in, then the hide is
     * rescheduled by comparing against the old state, which is overwritten last.
     */
    public final void setState(int newState) {
        View view = this.mRecyclerView;
        FastScrollerHideTask hide = this.hideRunnable;
        Drawable drawable = this.verticalThumbDrawable;
        // Entering drag shows the pressed vertical thumb and cancels any pending hide, so the bars
        // stay up during the drag.
        if (newState == 2 && this.state != 2) {
            drawable.setState(PRESSED_STATE_SET);
            view.removeCallbacks(hide);
        }
        if (newState == 0) {
            view.invalidate();
        } else {
            this.show();
        }
        // Leaving drag posts the hide after 1200 ms. Entering the visible state otherwise posts it
        // after 1500 ms. Each post first removes an earlier one.
        if (this.state == 2 && newState != 2) {
            drawable.setState(EMPTY_STATE_SET);
            view.removeCallbacks(hide);
            view.postDelayed(hide, 1200L);
        } else if (newState == 1) {
            view.removeCallbacks(hide);
            view.postDelayed(hide, 1500L);
        }
        this.state = newState;
    }

    /**
     * From out or fading out, it fades in over 500 ms, starting at the current value. If the bars
     * are already fading in or in, it leaves the animation alone.
     */
    public final void show() {
        int current = this.animationState;
        ValueAnimator valueAnimator = this.showHideAnimator;
        if (current != 0) {
            if (current != 3) {
                return;
            } else {
                valueAnimator.cancel();
            }
        }
        this.animationState = 1;
        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(0L);
        valueAnimator.start();
    }

    /** Starts a fade-out over duration ms, unless the bars are already out or fading out. */
    public final void hide(int duration) {
        ValueAnimator valueAnimator = this.showHideAnimator;
        // From fading in, the running fade is cancelled and reversed from its current value.
        if (this.animationState == 1) {
            valueAnimator.cancel();
        } else if (this.animationState != 2) {
            return;
        }
        this.animationState = 3;
        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Places the thumbs for the list's scroll offsets. A bar is needed only when the content is
     * longer than the view; the thumb's length is the visible share of the track.
     */
    public final void updateScrollPosition(int offsetX, int offsetY) {
        RecyclerView view = this.mRecyclerView;
        int contentHeight = view.computeVerticalScrollRange();
        int contentWidth = view.computeHorizontalScrollRange();
        int height = this.recyclerViewHeight;
        int width = this.recyclerViewWidth;
        this.needVerticalScrollbar = contentHeight - height > 0 && height >= this.verticalThumbWidth;
        this.needHorizontalScrollbar = contentWidth - width > 0 && width >= this.verticalThumbWidth;
        // With no bar needed, the state drops to hidden and the thumb fields keep their old
        // values.
        if (!this.needVerticalScrollbar && !this.needHorizontalScrollbar) {
            if (this.state != 0) {
                setState(0);
            }
            return;
        }
        if (this.needVerticalScrollbar) {
            // Example: height 1000, content 4000, offsetY 1500 give center 1000 * (1500 + 500) /
            // 4000 = 500 and thumb min(1000, 1000 * 1000 / 4000) = 250, spanning 375..625.
            this.verticalThumbCenterY = (int) (height * (offsetY + height / 2.0f) / contentHeight);
            this.verticalThumbHeight = Math.min(height, height * height / contentHeight);
        }
        if (this.needHorizontalScrollbar) {
            this.horizontalThumbCenterX = (int) (width * (offsetX + width / 2.0f) / contentWidth);
            this.horizontalThumbWidth = Math.min(width, width * width / contentWidth);
        }
        // During a drag the state stays 2. Otherwise any scroll makes the bars visible and
        // restarts the hide delay.
        if (this.state == 0 || this.state == 1) {
            setState(1);
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int width = this.mRecyclerView.getWidth();
        int height = this.mRecyclerView.getHeight();
        if (this.recyclerViewWidth != width || this.recyclerViewHeight != height) {
            // A new size hides the bars until the next scroll places them again.
            this.recyclerViewWidth = width;
            this.recyclerViewHeight = height;
            setState(0);
            return;
        }
        // Nothing is drawn while fully faded out.
        if (this.animationState == 0) {
            return;
        }
        if (this.needVerticalScrollbar) {
            // Right-to-left puts the vertical bar at x 0.
            int left = this.mRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 0 : width - this.verticalThumbWidth;
            int top = this.verticalThumbCenterY - this.verticalThumbHeight / 2;
            // Track and thumb are bounded at the origin and placed by translating the canvas. The
            // final translate undoes both moves, so the horizontal bar starts from the same
            // origin.
            this.verticalTrackDrawable.setBounds(0, 0, this.verticalTrackWidth, height);
            this.verticalThumbDrawable.setBounds(0, 0, this.verticalThumbWidth, this.verticalThumbHeight);
            canvas.translate(left, 0);
            this.verticalTrackDrawable.draw(canvas);
            canvas.translate(0, top);
            this.verticalThumbDrawable.draw(canvas);
            canvas.translate(-left, -top);
        }
        if (this.needHorizontalScrollbar) {
            // The horizontal bar sits along the bottom edge, with its thumb starting half its
            // width left of the center.
            int top = height - this.horizontalThumbHeight;
            int left = this.horizontalThumbCenterX - this.horizontalThumbWidth / 2;
            this.horizontalTrackDrawable.setBounds(0, 0, width, this.horizontalTrackHeight);
            this.horizontalThumbDrawable.setBounds(0, 0, this.horizontalThumbWidth, this.horizontalThumbHeight);
            canvas.translate(0, top);
            this.horizontalTrackDrawable.draw(canvas);
            canvas.translate(left, 0);
            this.horizontalThumbDrawable.draw(canvas);
            canvas.translate(-left, -top);
        }
    }

    /** A press on a visible thumb starts a drag, and the list then gets no touches until it ends. */
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Only the visible state can start a drag. When both thumbs are hit, the horizontal one
        // wins.
        if (this.state == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean vertical = isPointInsideVerticalThumb(event.getX(), event.getY());
            boolean horizontal = isPointInsideHorizontalThumb(event.getX(), event.getY());
            if (!vertical && !horizontal) {
                return false;
            }
            if (horizontal) {
                this.dragState = 1;
                this.horizontalDragX = event.getX();
            } else {
                this.dragState = 2;
                this.verticalDragY = event.getY();
            }
            setState(2);
            return true;
        }
        // Returning true while dragging routes the rest of the gesture to onTouchEvent instead of
        // the list.
        return this.state == 2;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (this.state != 2) {
            return;
        }
        // Release clears the drag references and returns to visible, which through setState
        // schedules the hide after 1200 ms.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.verticalDragY = 0.0f;
            this.horizontalDragX = 0.0f;
            setState(1);
            this.dragState = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move calls show, which fades the bars back in if they are out or fading out.
            show();
            if (this.dragState == 1) {
                this.horizontalRange[0] = this.scrollbarMargin;
                this.horizontalRange[1] = this.recyclerViewWidth - this.scrollbarMargin;
                // The pointer is clamped into the margin-trimmed range, so dragging past either
                // end adds no further scroll.
                float x = Math.max(this.horizontalRange[0], Math.min(this.horizontalRange[1], event.getX()));
                int dx = computeScrollOffset(this.horizontalDragX, x, this.horizontalRange, recyclerView.computeHorizontalScrollRange(), recyclerView.computeHorizontalScrollOffset(), this.recyclerViewWidth);
                if (dx != 0) {
                    recyclerView.scrollBy(dx, 0);
                }
                // The clamped position becomes the new reference even when dx is 0, so each move
                // is measured from the last one.
                this.horizontalDragX = x;
            } else if (this.dragState == 2) {
                this.verticalRange[0] = this.scrollbarMargin;
                this.verticalRange[1] = this.recyclerViewHeight - this.scrollbarMargin;
                float y = Math.max(this.verticalRange[0], Math.min(this.verticalRange[1], event.getY()));
                int dy = computeScrollOffset(this.verticalDragY, y, this.verticalRange, recyclerView.computeVerticalScrollRange(), recyclerView.computeVerticalScrollOffset(), this.recyclerViewHeight);
                if (dy != 0) {
                    recyclerView.scrollBy(0, dy);
                }
                this.verticalDragY = y;
            }
        }
    }

    /**
     * Requests to stop intercepting are ignored, so a drag in progress keeps its touches.
     */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
