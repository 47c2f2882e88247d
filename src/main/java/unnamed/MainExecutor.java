package unnamed;

import android.os.Looper;

import com.google.android.gms.common.util.concurrent.HandlerExecutor;

/**
 * Runs the code scanner's listeners on the main thread.
 */
public final class MainExecutor {
    public static final HandlerExecutor instance = new HandlerExecutor(Looper.getMainLooper());
}
