package unnamed;

import android.content.Context;

public final class yf0 {
    public static yf0 c;
    public static final Object b = new Object();

    public zk a;

    public static yf0 c() {
        synchronized (b) {
            // Fails with this message until c is set; reading c is guarded by lock b.
            yv1.g("MlKitContext has not been initialized", yf0.c != null);
            yf0 mlKitContext = yf0.c;
            yv1.e(mlKitContext);
            return mlKitContext;
        }
    }

    public final Object a(Class cls) {
        // An instance that is no longer c fails here even if a is still set.
        yv1.g("MlKitContext has been deleted", yf0.c == this);
        yv1.e(a);
        return a.a(cls);
    }

    public final Context b() {
		Context context = (Context) a(Context.class);
		return context;
	}
}
