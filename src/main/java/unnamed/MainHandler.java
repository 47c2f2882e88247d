package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler that runs posted work on its looper's thread.
 */
public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
