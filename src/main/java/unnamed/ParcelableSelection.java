package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSelection extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableSelection> CREATOR = new ParcelableCreatorFactory(13);

    public final Config config;
    public final boolean enabled;
    public final boolean active;
    public final int[] primaryIds;
    public final int count;
    public final int[] secondaryIds;

    public ParcelableSelection(Config config, boolean enabled, boolean active, int[] primaryIds, int count, int[] secondaryIds) {
        this.config = config;
        this.enabled = enabled;
        this.active = active;
        this.primaryIds = primaryIds;
        this.count = count;
        this.secondaryIds = secondaryIds;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 1 to 6 go out in order; ints and booleans carry a fixed 4-byte size, arrays a
        // size filled in after writing.
        int headerPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeParcelable(dest, 1, this.config, flags);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.active ? 1 : 0);
        int[] primaryIds = this.primaryIds;
        // A null array writes no field at all, so id 4 is simply absent rather than an empty
        // array.
        if (primaryIds != null) {
            int arrayHeader = ParcelWriter.beginObjectHeader(dest, 4);
            dest.writeIntArray(primaryIds);
            ParcelWriter.finishObjectHeader(dest, arrayHeader);
        }
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(this.count);
        int[] secondaryIds = this.secondaryIds;
        // Same rule for id 6: null writes nothing.
        if (secondaryIds != null) {
            int arrayHeader = ParcelWriter.beginObjectHeader(dest, 6);
            dest.writeIntArray(secondaryIds);
            ParcelWriter.finishObjectHeader(dest, arrayHeader);
        }
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
