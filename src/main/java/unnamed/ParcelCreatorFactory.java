/*
 * Rebuilds a FeatureRollout from fields 1 to 4 when kind is 13, and a NamedFlag from fields 1 and
 * 2 otherwise; newArray follows the same split.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator by kind: 13 FeatureRollout, 18 NamedFlag.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        ParcelReader in = new ParcelReader(parcel);
        // Any kind other than 13, not only 18, falls through to NamedFlag.
        if (kind == 13) {
            return new FeatureRollout(in.readString(1), in.readInt(2), in.readLong(3), in.readBoolean(4));
        }
        return new NamedFlag(in.readString(1), in.readBoolean(2));
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 13 ? new FeatureRollout[size] : new NamedFlag[size];
    }
}
