package unnamed;

import android.os.Binder;

/** The binder the wearable service calls back on for re-registered listeners. */
public final class ChannelListener extends Binder {
}
