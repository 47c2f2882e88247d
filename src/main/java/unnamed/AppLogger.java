package unnamed;

import android.util.Log;

/** Logs failures that the app handles and goes on after. */
public final class AppLogger {
    public static void log(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
