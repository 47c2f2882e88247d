package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a MessageParcelable back: kind is the ProtoBytesConverter kind that parses its bytes. */
public final class MessageParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public MessageParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new ProtoBytesConverter(1, kind).invoke(source.createByteArray());
    }

    @Override
    public Object[] newArray(int size) {
        return new MessageParcelable[size];
    }
}
