package unnamed;

import android.view.MotionEvent;

public abstract class MotionEventUtils {
    /**
     * True only when every bit of i is set in the source. With i equal to 0 it is always true.
     */
    public static boolean isFromSource(MotionEvent motionEvent, int i) {
        return (motionEvent.getSource() & i) == i;
    }
}
