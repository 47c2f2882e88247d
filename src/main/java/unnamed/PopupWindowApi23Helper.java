package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupWindowApi23Helper {
    /** Sets the transition the popup leaves with; null removes it without animating from its epicenter. */
    public static void setExitTransition(PopupWindow popupWindow, Object transition) {
        popupWindow.setExitTransition((Transition) transition);
    }

    public static void setEnterTransition(PopupWindow popupWindow, Object transition) {
        popupWindow.setEnterTransition((Transition) transition);
    }
}
