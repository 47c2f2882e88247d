package tk.gardetor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppSession;
import unnamed.AuthDialog;
import unnamed.LoginGate;

/**
 * The app's host for tests and the start runner: runs the app server stand-in
 * (stubs/server/AppServer.java) on this machine, points the app at it, launches MainActivity as
 * the launcher does, and passes the login gate through the login screen as a user does; and what
 * the tests do on the screens as a user does: find a shown text, click it, confirm a dialog.
 */
public final class Host {
    static Process server;
    public static String serverUrl;

    /** Starts the app server stand-in once per JVM, with optional -D settings, and points the app at it. */
    public static synchronized void startServer(String... settings) throws Exception {
        if (server != null) return;
        int port = freePort();
        java.util.List<String> command = new java.util.ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.addAll(java.util.Arrays.asList(settings));
        command.add("stubs/server/AppServer.java");
        command.add(String.valueOf(port));
        server = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        if (line == null || !line.contains("listening")) throw new IllegalStateException("server: " + line);
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) { }
            } catch (Exception ignored) { }
        });
        drain.setDaemon(true);
        drain.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        serverUrl = "http://127.0.0.1:" + port;
        System.setProperty("app.server.url", serverUrl);
    }

    /** A port of this machine that nothing listens on. */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Runs run with the app server's address pointing at a closed port. */
    public static void offline(Runnable run) throws IOException {
        String url = System.getProperty("app.server.url");
        System.setProperty("app.server.url", "http://127.0.0.1:" + freePort());
        try {
            run.run();
        } finally {
            System.setProperty("app.server.url", url);
        }
    }

    /** Grants what the launcher's permission prompts grant: Bluetooth and the camera. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** Launches MainActivity and waits until the server gate has answered. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> !unnamed.DialogManager.fetching.get());
        return activity;
    }

    /** Launches MainActivity with the permissions granted and signs up account through the login screen. */
    public static MainActivity launchSignedUp(String account) {
        grantPermissions();
        MainActivity activity = launch();
        signUp(account, "secret1");
        return activity;
    }

    /** Signs out: the session is kept in the app's static store, so the next test of this JVM starts signed out. */
    public static void clearSession() {
        AppSession.getInstance(RuntimeEnvironment.getApplication()).clearSession();
    }

    /** Runs the main looper's tasks that are due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper as the clock moves on by ms. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        do {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Signs up through the login screen that the gate shows, and waits until it has closed. */
    public static void signUp(String account, String password) {
        idleUntil(() -> LoginGate.activeDialog != null);
        AuthDialog dialog = LoginGate.activeDialog;
        if (!dialog.registerMode) dialog.switchButton.performClick();
        dialog.accountInput.setText(account);
        dialog.passwordInput.setText(password);
        dialog.confirmPasswordInput.setText(password);
        dialog.submitButton.performClick();
        idleUntil(() -> LoginGate.activeDialog == null);
    }

    /** The texts the visible views under root show, one per line, indented by depth. */
    public static String screen(View root) {
        StringBuilder text = new StringBuilder();
        dump(root, "", text);
        return text.toString();
    }

    private static void dump(View view, String indent, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", text);
        }
    }

    /** The shown view under root whose text is text, the topmost first, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view that takes a click on the shown text under root: the text's own view or the nearest clickable one around it. */
    public static View clickTarget(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("not shown: " + text + "\n" + screen(root));
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    /** Clicks the shown text under root (or the view around it that takes the click) and runs what the click posted. */
    public static void click(View root, String text) {
        clickTarget(root, text).performClick();
        idle();
    }

    /** Presses the button of the newest dialog, such as DialogInterface.BUTTON_NEGATIVE, and runs what it posted. */
    public static void clickDialogButton(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Presses the positive button of the newest dialog. */
    public static void confirm() {
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Presses the menu key as the system delivers it to the activity. */
    public static void pressMenuKey(MainActivity activity) {
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    }
}
