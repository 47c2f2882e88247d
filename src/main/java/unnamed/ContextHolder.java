package unnamed;

import android.content.Context;

/**
 * A context kept for package-manager and app-ops checks.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
