package tk.gardetor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AuthDialog;
import unnamed.Notifier;

/**
 * The app's host for tests and the start runner: runs the app server stand-in
 * (stubs/server/AppServer.java) on this machine, points the app at it, launches MainActivity as
 * the launcher does, and passes the login gate through the login screen as a user does.
 */
public final class Host {
    static Process server;
    public static String serverUrl;

    /** Starts the app server stand-in once per JVM, with optional -D settings, and points the app at it. */
    public static synchronized void startServer(String... settings) throws Exception {
        if (server != null) return;
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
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

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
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
        idleUntil(() -> Notifier.activeDialog != null);
        AuthDialog dialog = Notifier.activeDialog;
        if (!dialog.registerMode) dialog.switchButton.performClick();
        dialog.accountInput.setText(account);
        dialog.passwordInput.setText(password);
        dialog.confirmPasswordInput.setText(password);
        dialog.submitButton.performClick();
        idleUntil(() -> Notifier.activeDialog == null);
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
}
