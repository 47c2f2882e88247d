package unnamed;

import android.os.Parcelable;

/**
 * Base of the Play services parcelables: they carry no file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
