/*
 * Parcelable that holds an int and a boolean and writes them as fields 2 and 3 inside one object
 * header. Its CREATOR comes from CreatorFactory index 6.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableIntFlag extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableIntFlag> CREATOR = new CreatorFactory(6);

    public final int value;
    public final boolean enabled;

    public ParcelableIntFlag(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        // Each field header gives the field id and a 4-byte size, and the boolean is sent as int 1
        // or 0.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.value);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        // This closes the object begun at headerPosition, so it must follow the last field write.
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
