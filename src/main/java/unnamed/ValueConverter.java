/*
 * Recursively turns a BinaryValue into plain Java values. The listed scalar type codes give
 * getValue, code 5 gives a list and 11 a map, with nested values converted the same way. Code 20
 * gives a shallow copy of its items. Code 0 and any other code give null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class ValueConverter {
    public static Object toObject(BinaryValue value) {
        value.getClass();
        byte type = value.type;
        if (type != 0) {
            if (type == 1 || type == 14 || type == 2 || type == 15 || type == 3 || type == 9 || type == 19) {
                return value.getValue();
            }
            if (type == 5) {
                ArrayList items = ((ArrayValue) value).elements;
                ArrayList list = new ArrayList<>();
                int size = items.size();
                int i = 0;
                while (i < size) {
                    Object item = items.get(i);
                    i++;
                    BinaryValue element = (BinaryValue) item;
                    // A null element throws here instead of being added.
                    element.getClass();
                    list.add(ValueConverter.toObject(element));
                }
                return list;
            }
            if (type == 11) {
                HashMap entries = ((MapValue) value).entries;
                HashMap map = new HashMap<>();
                // Keys are converted too. Two keys that convert to equal objects leave one entry,
                // and the later one in iteration order wins.
                for (BinaryValue key : (Set<BinaryValue>) entries.keySet()) {
                    key.getClass();
                    Object convertedKey = ValueConverter.toObject(key);
                    Object entry = entries.get(key);
                    entry.getClass();
                    map.put(convertedKey, ValueConverter.toObject((BinaryValue) entry));
                }
                return map;
            }
            if (type == 20) {
                ArrayList items = ((ByteArrayValue) value).items;
                // Items are copied without conversion.
                return new ArrayList<>(items);
            }
        }
        return null;
    }
}
