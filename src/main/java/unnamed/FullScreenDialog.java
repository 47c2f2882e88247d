package unnamed;

import android.app.Dialog;
import android.view.Window;

import java.util.HashMap;

import tk.gardetor.MainActivity;

/**
 * DialogManager's block screen: the activity it covers, its dialog, the retry task and the Back
 * handler it pushed. The four maps serve the registry role that RegistryCopy copies.
 */
public final class FullScreenDialog {
    public Object activity;
    public Object dialog;
    public Object retryTask;
    public Object callback;
    public final Object firstMap = new HashMap<>();
    public final Object secondMap = new HashMap<>();
    public final Object thirdMap = new HashMap<>();
    public final Object fourthMap = new HashMap<>();

    public void bringToFront() {
        Dialog shown = (Dialog) dialog;
        if (shown != null && shown.isShowing()) {
            Window window = shown.getWindow();
            if (window != null) window.getDecorView().bringToFront();
        }
    }

    /**
     * Pops the Back handler pushed in DialogManager.showBlockDialog, then closes the dialog.
     */
    public void dismiss() {
        if (callback != null) {
            MainActivity.popBackHandler();
            callback = null;
        }
        Dialog shown = (Dialog) dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) shown.dismiss();
    }
}
