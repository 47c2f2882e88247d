/*
 * Fades the fast scroller's vertical thumb and track together: each animation frame turns the
 * animator's Float value into one alpha for both drawables and invalidates the RecyclerView so the
 * change is drawn.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FastScroller owner;

    public AlphaAnimationListener(FastScroller fastScroller) {
        this.owner = fastScroller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is scaled by 255 and truncated, e.g. 0.5 gives 127.
        int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
        FastScroller fastScroller = this.owner;
        fastScroller.verticalThumbDrawable.setAlpha(alpha);
        fastScroller.verticalTrackDrawable.setAlpha(alpha);
        fastScroller.mRecyclerView.invalidate();
    }
}
