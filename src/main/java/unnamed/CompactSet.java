package unnamed;

import java.util.AbstractSet;

/** A read-only set that copies itself into arrays and keeps a list view once made. */
public abstract class CompactSet extends AbstractSet {
    public CompactList listView;

    public CompactSet(int expectedSize) {
    }

    /** Copies the elements to the front of array; returns their count. */
    public abstract int copyInto(Object[] array);
}
