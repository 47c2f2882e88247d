package unnamed;

import android.os.IInterface;
import android.os.Parcel;

public abstract class ParcelUtils {
    /** Writes the interface's binder, or null. */
    public static void writeInterface(Parcel parcel, IInterface iface) {
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }
}
