package unnamed;

import android.content.DialogInterface;

import tk.gardetor.MainView;

/**
 * Dialog buttons of the main screen, by kind: 4 logs out (the stored token and user are dropped,
 * the page shows the signed-out state and the login screen comes back); 3 keeps the chosen row of
 * a single-choice list in target[0].
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            ((int[]) target)[0] = which;
            return;
        }
        MainView mainView = (MainView) target;
        AppSession.getInstance(mainView.activity).clearSession();
        mainView.showTab(mainView.currentTab);
    }
}
