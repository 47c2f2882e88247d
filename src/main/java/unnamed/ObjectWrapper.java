package unnamed;

import android.os.Parcel;

/**
 * Passes an object through a binder call as an object wrapper; only the same process can unwrap it.
 */
public final class ObjectWrapper extends BinderStub {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        super(1, "com.google.android.gms.dynamic.IObjectWrapper");
        this.wrapped = wrapped;
    }

    public static Object unwrap(ObjectWrapper wrapper) {
        return wrapper.wrapped;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        return false;
    }
}
