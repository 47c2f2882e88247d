package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBlob extends ParcelableBase {

    public static final Parcelable.Creator<ParcelableBlob> CREATOR = new ParcelableCreatorFactory(5);
    public final int first;
    public final byte[] bytes;
    public final int second;

    /**
     * The constructor takes bytes first, but the fields are written in the order first, second,
     * bytes.
     */
    public ParcelableBlob(byte[] bytes, int first, int second) {
        this.first = first;
        this.second = second;
        this.bytes = bytes;
    }

    // Fields 1 and 2 are 4-byte ints, field 3 is the byte array.
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.first);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.second);
        ParcelWriter.writeByteArray(3, parcel, this.bytes);
        // Closes the object using the header position returned by beginObjectHeader. Both calls must
        // pair up.
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
