/*
 * Checks the header, then indexes each field id to its data offset in one pass over the object,
 * and leaves the parcel at the object's end. Every read jumps to its field and returns to end
 * afterwards, so fields can be read in any order. A nested createFromParcel leaves the outer
 * reader at its own end too.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

/**
 * Reads one object that ParcelWriter wrote: the constructor notes where each field's data starts,
 * and each read goes to that field and leaves the parcel after the object. An absent field reads
 * as 0, false or null.
 */
public final class ParcelReader {
    public final Parcel parcel;
    public final SparseIntArray positions = new SparseIntArray();
    public final int end;

    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        int header = parcel.readInt();
        int size = readSize(header);
        int start = parcel.dataPosition();
        this.end = start + size;
        // The low 16 bits must be the magic 20293, and a negative size or an end past the data is
        // rejected too.
        if ((header & 0xFFFF) != 20293 || size < 0 || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Expected a safe-parcel object header at " + (start - 4));
        }
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            int fieldSize = readSize(fieldHeader);
            int position = parcel.dataPosition();
            // A repeated field id keeps the last offset, since put overwrites.
            positions.put(fieldHeader & 0xFFFF, position);
            // Jumps over the field's data, so the loop reads only field headers.
            parcel.setDataPosition(position + fieldSize);
        }
        parcel.setDataPosition(end);
    }

    private int readSize(int header) {
        // A high half of 0xFFFF means the real size follows as its own int; otherwise the size is
        // the high half, so header 0x000C0002 is field 2 with 12 bytes.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    private boolean seek(int id) {
        // -1 marks an absent id; the position stays put and the caller returns its default.
        int position = positions.get(id, -1);
        if (position < 0) {
            return false;
        }
        parcel.setDataPosition(position);
        return true;
    }

    private <T> T done(T value) {
        parcel.setDataPosition(end);
        return value;
    }

    public int readInt(int id) {
        return done(seek(id) ? parcel.readInt() : 0);
    }

    public long readLong(int id) {
        return done(seek(id) ? parcel.readLong() : 0L);
    }

    public boolean readBoolean(int id) {
        return readInt(id) != 0;
    }

    public String readString(int id) {
        return done(seek(id) ? parcel.readString() : null);
    }

    public byte[] readByteArray(int id) {
        return done(seek(id) ? parcel.createByteArray() : null);
    }

    public int[] readIntArray(int id) {
        return done(seek(id) ? parcel.createIntArray() : null);
    }

    public Bundle readBundle(int id) {
        return done(seek(id) ? parcel.readBundle(getClass().getClassLoader()) : null);
    }

    public IBinder readBinder(int id) {
        return done(seek(id) ? parcel.readStrongBinder() : null);
    }

    public Object readParcelable(int id, Parcelable.Creator creator) {
        return done(seek(id) ? creator.createFromParcel(parcel) : null);
    }

    public Object[] readTypedArray(int id, Parcelable.Creator creator) {
        if (!seek(id)) {
            return null;
        }
        int count = parcel.readInt();
        Object[] values = creator.newArray(count);
        for (int i = 0; i < count; i++) {
            // Each element is preceded by an int flag: 0 gives a null element, and any other value
            // means the element's data follows.
            values[i] = parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
        }
        return done(values);
    }
}
