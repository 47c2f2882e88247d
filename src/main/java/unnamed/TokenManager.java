package unnamed;

import android.content.Context;

/**
 * The Health Connect permission token store: TaskRunnable 4 saves the token and TaskRunner 17
 * reads it, both in the "PermissionTokenManager.healthdata" preferences of this context.
 */
public final class TokenManager {
    public final Context context;

    public TokenManager(Context context) {
        this.context = context;
    }
}
