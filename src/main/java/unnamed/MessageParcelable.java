package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A Parcelable carried as the encoded bytes of its message. */
public abstract class MessageParcelable implements Parcelable {
    public abstract ProtoMessage getMessage();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray((byte[]) new TaskFactory(1, this).produce());
    }
}
