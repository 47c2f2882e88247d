package unnamed;

import tk.gardetor.MainActivity;

/** After the language changed: 0 shows the main screen in it, 1 shows the login again. */
public final class DialogOpener implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public DialogOpener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 0) {
            WebStateJson.redrawHost();
        } else {
            LoginGate.showLoginIfNeeded(activity);
        }
    }
}
