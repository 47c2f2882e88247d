package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSession;

/** The home and history pages: the live reading, the chart's statistics, the history list and the unit. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    static int accounts;

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @After
    public void end() {
        logOut();
    }

    /** Launches the app and signs up a new account through the login screen. */
    static MainView start() {
        Host.grantPermissions();
        MainActivity activity = Host.launch();
        Host.signUp("screen" + accounts++, "secret1");
        return activity.mainView;
    }

    /** The session is kept in the app's static store: the next test of this JVM starts signed out. */
    static void logOut() {
        AppSession.getInstance(RuntimeEnvironment.getApplication()).clearSession();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this text. */
    static View view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown text, or the card that holds it. */
    static void tap(View root, String text) {
        View view = view(root, text);
        if (view == null) throw new AssertionError("not shown: " + text + "\n" + Host.screen(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Presses the positive button of the newest dialog. */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs with the app server's address pointing at a closed port. */
    static void offline(Runnable run) throws Exception {
        String url = System.getProperty("app.server.url");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("app.server.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
        try {
            run.run();
        } finally {
            System.setProperty("app.server.url", url);
        }
    }
}
