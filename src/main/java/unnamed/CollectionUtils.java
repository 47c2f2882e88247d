package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Provides utility methods for creating, transforming, and managing collections.
 */
public abstract class CollectionUtils extends CollectionBase {
    /**
     * Returns the element at the specified [index] in this [Iterable].
     *
     * @throws IndexException if the [index] is out of bounds of this iterable.
     */
    public static Object elementAt(Iterable iterable, int index) {
        // Fails with NullPointerException on a null iterable before any index check.
        iterable.getClass();
        boolean containsList = iterable instanceof List;
        // Lists go straight to List.get, so an out-of-range index throws the list's own exception,
        // not IndexException.
        if (containsList) {
            return ((List) iterable).get(index);
        }
        IndexException indexException = new IndexException(index);
        if (containsList) {
            List list = (List) iterable;
            if (index < 0 || index >= list.size()) {
                indexException.fail(index);
                throw null;
            }
            return list.get(index);
        }
        // Negative indexes fail before any iteration starts.
        if (index < 0) {
            indexException.fail(index);
            throw null;
        }
        int currentIndex = 0;
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int i = currentIndex + 1;
            if (index == currentIndex) {
                return next;
            }
            currentIndex = i;
        }
        // Reached when the iterable has index or fewer elements, e.g. index 3 over three elements.
        indexException.fail(index);
        throw null;
    }

    /**
     * Returns a [Set] containing only the elements from the given collection.
     */
    public static Set toSet(ArrayList list) {
        // Empty input gives EmptySet.INSTANCE and one element gives Collections.singleton, which
        // cannot be modified.
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                Set singleton = Collections.singleton(list.get(0));
                singleton.getClass();
                return singleton;
            }
            // Keeps first-seen order and drops duplicates, so the result can be smaller than the
            // list.
            LinkedHashSet result = new LinkedHashSet<>(CapacityUtil.capacityFor(list.size()));
            int count = list.size();
            for (int i = 0; i < count; i++) result.add(list.get(i));
            return result;
        } else {
            return EmptySet.INSTANCE;
        }
    }
}
