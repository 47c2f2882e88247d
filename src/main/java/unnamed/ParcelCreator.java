/*
 * Rebuilds a UriFilterParams from a parcel whatever kind holds: field 1 is the Uri and field 2 the
 * int.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator by kind: 11 UriFilterParams.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        ParcelReader in = new ParcelReader(parcel);
        // Each read seeks its own field id, so the order of these reads need not match the written
        // order.
        return new UriFilterParams((Uri) in.readParcelable(1, Uri.CREATOR), in.readInt(2));
    }

    @Override
    public Object[] newArray(int size) {
        return new UriFilterParams[size];
    }
}
