/*
 * Static pass-throughs to android.os.Trace. An async section is closed by ending it with the same
 * name and id it was begun with.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceUtil {
    public static void beginAsyncTrace(String name, int id) {
        Trace.beginAsyncSection(name, id);
    }

    public static void endAsyncTrace(String name, int id) {
        Trace.endAsyncSection(name, id);
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    public static void setTraceCounter(String name, long value) {
        Trace.setCounter(name, value);
    }
}
