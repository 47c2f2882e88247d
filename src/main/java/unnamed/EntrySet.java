/*
 * Entry view of a CompactMap over an entries array and a size fixed at construction; membership is
 * checked against the map, and iteration and copying go through an EntryListView.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySet
        extends CompactSet {
    public final transient Object[] entries;
    public final transient int size;
    public final transient CompactMap map;

    public EntrySet(CompactMap map, Object[] entries, int size) {
        super(0);
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only if its value is non-null and equals the map's current value
            // for its key, so entries with null values never match.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyInto(Object[] array) {
        // Created on first use and cached in listView, so iterator and copyInto share one
        // instance.
        CompactList list = this.listView;
        if (list == null) {
            this.listView = list = new EntryListView(this);
        }
        return list.copyInto(array);
    }

    @Override
    public final Iterator iterator() {
        CompactList list = this.listView;
        if (list == null) {
            this.listView = list = new EntryListView(this);
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
