package tk.gardetor;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginGate;

/**
 * The start runner (README: `mvn -q test -Dtest=Start`): Robolectric, the app's host here,
 * launches tk.gardetor.MainActivity as the launcher does, against the app server stand-in. It
 * prints what the screen shows: the login screen at the gate, then, after signing up through it
 * with -Daccount and -Dpassword (default demo / demo123), the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host.startServer();
        Host.grantPermissions();
        MainActivity activity = Host.launch();
        Host.idleUntil(() -> LoginGate.activeDialog != null);
        Dialog login = LoginGate.activeDialog.dialog;
        System.out.println("== Login screen\n" + Host.screen(login.getWindow().getDecorView()));
        Host.signUp(System.getProperty("account", "demo"), System.getProperty("password", "demo123"));
        System.out.println("== Main screen\n" + Host.screen(activity.getWindow().getDecorView()));
    }
}
