package tk.gardetor;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.Diagnostics;
import unnamed.WatchState;

/**
 * The application: the shared state of the screens and the native core, the main-thread handler,
 * a scheduler for delayed background work, and the toasts.
 */
public final class Applic extends Application {
    public static Applic app;
    /** Set by prepare once the native core can be called; every native read waits for it. */
    public static boolean nativesLoaded;
    /** 1 is mmol/L, 2 is mg/dL. */
    public static int unit = 1;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /** Run on the main thread at every redraw, while their screens are attached. */
    public static final CopyOnWriteArrayList<Runnable> uiTasks = new CopyOnWriteArrayList<>();
    /** The older screens' background, dark under their white text: the main screen's dark green. */
    public static int backgroundColor = MainView.TEXT_DARK;
    public static float headerTextSize;
    public static String language = "";
    public static boolean shortWarmup;
    /** Set by TimeZoneChangedReceiver; the curve's next refresh picks the new zone up. */
    public static boolean timeZoneChanged;

    public GlucoseCurve curve;
    /** True while MainActivity is in the foreground. */
    public boolean active;
    public WatchState watch;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        watch = new WatchState();
    }

    /**
     * Readies the natives and the values the screens read: unit, screen metrics, colours, header
     * size and language. Without force, a second call does nothing.
     */
    public static void prepare(MainActivity activity, boolean force) {
        if (app != null && nativesLoaded && !force) {
            return;
        }
        app = (Applic) activity.getApplication();
        nativesLoaded = true;
        unit = Natives.getunit();
        GlucoseCurve.metrics = activity.getResources().getDisplayMetrics();
        backgroundColor = Natives.getInvertColors() ? Color.BLACK : MainView.TEXT_DARK;
        headerTextSize = 48.0f * GlucoseCurve.metrics.scaledDensity;
        String override = Diagnostics.getLanguageOverride();
        language = override.isEmpty() ? Locale.getDefault().getLanguage() : override;
    }

    public static void setUnit(int newUnit) {
        unit = newUnit;
        Natives.setunit(newUnit);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void toast(String text) {
        showMessage(Toast.LENGTH_SHORT, app, text);
    }

    public static void toast(Context context, int resId, int duration) {
        showMessage(duration, context, context.getString(resId));
    }

    /** duration is Toast's: 0 short, 1 long. */
    public static void showMessage(int duration, Context context, String text) {
        post(() -> Toast.makeText(context, text, duration).show());
    }

    /** Re-reads the settings the screens use; with restartWatch the Wear link restarts too. */
    public static void refreshSettings(Context context, boolean restartWatch) {
        unit = Natives.getunit();
        backgroundColor = Natives.getInvertColors() ? Color.BLACK : MainView.TEXT_DARK;
        if (restartWatch && MessageSender.instance != null) {
            MessageSender.instance.restart();
        }
        app.redraw();
    }

    /** Records whether a Wear OS watch is paired with this phone. */
    public static void setPaired(Context context, boolean paired) {
        context.getSharedPreferences("wear", Context.MODE_PRIVATE).edit().putBoolean("paired", paired).apply();
    }

    /** Brings the Bluetooth links in line with the active sensors. */
    public static void update() {
        if (MainActivity.instance != null) {
            BleRegistry.update(MainActivity.instance);
        }
    }

    /** Reloads the screens on the main thread; called after every sample. */
    public void redraw() {
        post(() -> {
            for (Runnable task : uiTasks) {
                task.run();
            }
            if (curve != null) {
                curve.requestRender();
            }
        });
    }
}
