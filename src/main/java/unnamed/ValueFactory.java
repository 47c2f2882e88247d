package unnamed;

import android.content.Context;

/**
 * The application context as a factory of ApiClient.buildComponent's graph.
 */
public final class ValueFactory {
    public final Context context;

    public ValueFactory(Context context) {
        this.context = context;
    }
}
