/*
 * Watches the FastScroller's show/hide animation and, when it ends without being canceled, records
 * the result: alpha 0 resets animationState and state to 0, and any other alpha sets
 * animationState to 2 and redraws the RecyclerView.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelAwareAnimatorListener extends AnimatorListenerAdapter {

    public boolean canceled = false;
    public final FastScroller scroller;

    public CancelAwareAnimatorListener(FastScroller scroller) {
        super();
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (canceled) {
            // Reset so the next run of the animator reports its end normally.
            canceled = false;
            return;
        }
        float alpha = (Float) scroller.showHideAnimator.getAnimatedValue();
        if (alpha == 0) {
            scroller.animationState = 0;
            scroller.setState(0);
        } else {
            scroller.animationState = 2;
            scroller.mRecyclerView.invalidate();
        }
    }
}
