package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelAwareAnimatorListener extends AnimatorListenerAdapter {

    public boolean canceled = false;
    public final FastScroller slowScroller;

    public CancelAwareAnimatorListener(FastScroller slowScroller) {
        super();
        this.slowScroller = slowScroller;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A cancel is followed by an end callback. The flag skips that one end and is reset for
        // the next run.
        if (canceled) {
            canceled = false;
            return;
        }
        float alpha = (Float) slowScroller.showHideAnimator.getAnimatedValue();
        // A fully faded scroller resets to state 0; any other alpha sets animationState 2 and
        // redraws.
        if (alpha == 0) {
            slowScroller.animationState = 0;
            slowScroller.setState(0);
        } else {
            slowScroller.animationState = 2;
            slowScroller.mRecyclerView.invalidate();
        }
    }
}
