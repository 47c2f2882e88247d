package unnamed;

import java.util.AbstractList;

/** A read-only list that copies itself into arrays. */
public abstract class CompactList extends AbstractList {
    /** Copies the elements to the front of array; returns their count. */
    public int copyInto(Object[] array) {
        int size = size();
        for (int i = 0; i < size; i++) {
            array[i] = get(i);
        }
        return size;
    }
}
