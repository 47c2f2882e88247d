package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

/**
 * The login gate. activeDialog is the login screen while one is open; CleanupTask closes it after
 * a successful login.
 */
public abstract class LoginGate {
    public static AuthDialog activeDialog;

    /**
     * Called once the server gate lets the app through: shows the login screen unless a session is
     * stored whose expires_at_ms lies ahead of now.
     */
    public static void showLoginIfNeeded(MainActivity activity) {
        if (activity == null || activity.isFinishing() || hasValidSession(activity)) return;
        if (activeDialog == null || activeDialog.activity != activity) {
            // A login screen left on an earlier activity (e.g. before a rotation) closes and pops
            // its Back handler first.
            if (activeDialog != null) activeDialog.dismiss();
            activeDialog = new AuthDialog(activity, null);
        }
        activeDialog.show();
    }

    /**
     * After logout or a 40101 reply, from any thread: the login screen comes back on the activity
     * that last passed the gate.
     */
    public static void requireLogin() {
        Applic.post(() -> showLoginIfNeeded(DialogManager.activity));
    }

    private static boolean hasValidSession(Context context) {
        MultiRoleHolder store = MultiRoleHolder.getInstance(context);
        synchronized (store) {
            return store.getToken() != null && ((SharedPreferences) store.delegate).getLong("expires_at_ms", 0L) > System.currentTimeMillis();
        }
    }

    public static void setShown(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
