package unnamed;

import android.content.Context;

/**
 * The application context as a provider of ApiClient.buildComponent's graph.
 */
public final class ValueFactory implements ValueSource {
    public final Context context;

    public ValueFactory(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context;
    }
}
