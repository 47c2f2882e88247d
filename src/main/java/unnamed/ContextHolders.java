/*
 * Wraps a context in a new ContextHolder on each call.
 */
package unnamed;

import android.content.Context;

public abstract class ContextHolders {
    public static ContextHolder wrap(Context context) {
        return new ContextHolder(context);
    }
}
