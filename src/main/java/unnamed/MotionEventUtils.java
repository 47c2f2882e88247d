package unnamed;

import android.view.MotionEvent;

public abstract class MotionEventUtils {
    /**
     * True only when every bit of source is set in the event's source. With source equal to 0 it is always true.
     */
    public static boolean isFromSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }
}
