package unnamed;

import java.io.Serializable;

/**
 * The store behind a map builder (kotlin MapBuilder): parallel key and value slots; a negative
 * hash marks a removed slot. modCount changes with each structural change, so iterators see
 * outside changes.
 */
public final class IndexedMap implements Serializable {
    public Object[] keys = new Object[8];
    public Object[] values = new Object[8];
    public int[] hashes = new int[8];
    public int length;
    public int modCount;
    public boolean readOnly;

    public void checkMutable() {
        if (readOnly) throw new UnsupportedOperationException();
    }

    public void removeAt(int index) {
        keys[index] = null;
        values[index] = null;
        hashes[index] = -1;
        modCount++;
    }
}
