/*
 * Rebuilds parcelable objects from a Parcel, choosing the type by kind, and makes arrays of the
 * matching type.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator by kind: 6 ParcelableIntFlag, 7 StatusParcel, 25 WearableListenerParcel.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        ParcelReader in = new ParcelReader(parcel);
        // Fields are read by their ids through ParcelReader; any kind other than 6 or 7 yields
        // WearableListenerParcel.
        switch (kind) {
            case 6:
                return new ParcelableIntFlag(in.readInt(2), in.readBoolean(3));
            case 7:
                return new StatusParcel(in.readInt(2), in.readBoolean(3), in.readBoolean(4));
            default:
                return new WearableListenerParcel(in.readBinder(2), (IntentFilter[]) in.readTypedArray(3, IntentFilter.CREATOR),
                        in.readString(4), in.readString(5));
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Must follow the same kind mapping as createFromParcel, so that created objects fit the
        // array.
        switch (kind) {
            case 6:
                return new ParcelableIntFlag[size];
            case 7:
                return new StatusParcel[size];
            default:
                return new WearableListenerParcel[size];
        }
    }
}
