package unnamed;

import android.view.View;

import tk.gardetor.MainActivity;

/**
 * Kind 2: the Back handler pushed while DialogManager's block dialog shows; Back does nothing then,
 * as the app may not be used. Kind 9: told when a help overlay opened by showHelpWithDismiss
 * closes; it shows the main screen again.
 */
public final class ActivityCallback implements Runnable, HelpCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(int kind) {
        this(kind, null);
    }

    public ActivityCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
    }

    @Override
    public void accept(View view) {
        if (kind == 9) activity.showMain();
    }
}
