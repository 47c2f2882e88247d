package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public final class MlKitContext {
    public static MlKitContext instance;
    public static final Object lock = new Object();

    public MlKitComponents components;

    public static MlKitContext getInstance() {
        synchronized (lock) {
            // Fails with this message until instance is set; reading instance is guarded by lock.
            Preconditions.checkState(MlKitContext.instance != null, "MlKitContext has not been initialized");
            MlKitContext mlKitContext = MlKitContext.instance;
            Preconditions.checkNotNull(mlKitContext);
            return mlKitContext;
        }
    }

    public final Object get(Class cls) {
        // An instance that is no longer the current instance fails here even if components is still
        // set.
        Preconditions.checkState(MlKitContext.instance == this, "MlKitContext has been deleted");
        Preconditions.checkNotNull(components);
        return components.get(cls);
    }

    public final Context getApplicationContext() {
		return (Context) get(Context.class);
	}
}
