package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Shows, hides and enables panels; an instance asks for a ringtone under its request code. */
public final class DialogHelper {
    /** The dialog open now, if any. */
    public static Object currentDialog;
    public final int code;

    public DialogHelper(int code) {
        this.code = code;
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Enables or disables the view and, for a group, all views in it. */
    public static void setViewEnabled(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
