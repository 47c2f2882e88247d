/*
 * Collects decoded BinaryValue items while keeping a running total of their encoded sizes, and
 * fills container values from a flat queue. Each container takes its direct children from queue in
 * order, and child containers wait in pending. drain fills them in FIFO order, giving
 * breadth-first filling, so the queue must list siblings before deeper levels. resolveReferences
 * then walks the built tree and sets each ReferenceValue from a StringTable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class ReferenceResolvingList extends ArrayList {
    /**
     * Sum of encodedSize over the values added; a value whose size throws adds nothing.
     */
    public int totalWeight;
    public LinkedList items;
    /**
     * Flat value sequence consumed in order by the expand methods; if it runs short, poll returns
     * null and that null is stored as the child.
     */
    public LinkedList queue;
    /**
     * Containers waiting to be filled, polled in FIFO order by drain.
     */
    public LinkedList pending;

    /**
     * Recursively visits array elements and both the keys and values of maps, setting each
     * ReferenceValue's resolved string from table.entries by its key; other value kinds are left
     * as they are.
     */
    public static void resolveReferences(BinaryValue value, StringTable table) {
        if (value instanceof ReferenceValue) {
            ReferenceValue reference = (ReferenceValue) value;
            reference.resolved = (String) table.entries.get(reference.key);
            return;
        }
        if (value instanceof ArrayValue) {
            ArrayList elements = ((ArrayValue) value).elements;
            int size = elements.size();
            int i = 0;
            while (i < size) {
                Object element = elements.get(i);
                i++;
                resolveReferences((BinaryValue) element, table);
            }
        } else if (value instanceof MapValue) {
            for (Map.Entry entry : (Set<Map.Entry>) ((MapValue) value).entries.entrySet()) {
                resolveReferences((BinaryValue) entry.getKey(), table);
                resolveReferences((BinaryValue) entry.getValue(), table);
            }
        }
    }

    @Override
    public final boolean add(Object o) {
        // Casts to BinaryValue, so adding any other type throws ClassCastException.
        return addValue((BinaryValue) o);
    }

    public final boolean addValue(BinaryValue value) {
        boolean added = super.add(value);
        // ArrayList.add returns true, so every added value counts unless encodedSize throws.
        if (added) {
            try {
                this.totalWeight += value.encodedSize();
            } catch (Exception e) {
                // the weight stays unchanged when the size is unavailable
            }
        }
        return added;
    }

    // Containers take their children from the queue; nested containers are expanded later.
    public final void expandArray(ArrayValue array) {
        // Example: an array of count 2 over the queue x, A, y, where A is an array of count 1,
        // takes x and A; drain then fills A with y.
        for (int i = 0; i < array.count; i++) {
            BinaryValue value = (BinaryValue) this.queue.poll();
            if (value instanceof ContainerValue) {
                this.pending.add(value);
            }
            array.elements.add(value);
        }
        drain();
    }

    /**
     * Polls pending until empty; nested calls through expandArray and expandMap share the list, so
     * when this returns every reachable container is filled.
     */
    public final void drain() {
        while (true) {
            Object next = this.pending.poll();
            if (next == null) {
                return;
            }
            if (next instanceof ArrayValue) {
                expandArray((ArrayValue) next);
            } else if (next instanceof MapValue) {
                expandMap((MapValue) next);
            }
        }
    }

    public final void expandMap(MapValue map) {
        LinkedList pending = this.pending;
        LinkedList queue = this.queue;
        for (int i = 0; i < map.count; i++) {
            // Keys and values are polled alternately, so the queue must hold each entry as a key
            // followed by its value.
            BinaryValue key = (BinaryValue) queue.poll();
            if (key instanceof ContainerValue) {
                pending.add(key);
            }
            BinaryValue value = (BinaryValue) queue.poll();
            if (value instanceof ContainerValue) {
                pending.add(value);
            }
            map.entries.put(key, value);
        }
        drain();
    }
}
