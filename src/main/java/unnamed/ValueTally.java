package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Counts how often each value was seen (PDF417 BarcodeValue). */
public final class ValueTally {
    public final Map<Integer, Integer> counts = new HashMap<>();

    public void add(int value) {
        counts.merge(value, 1, Integer::sum);
    }

    /** The values seen most often, smallest first; none when nothing was added. */
    public int[] topValues() {
        int max = -1;
        ArrayList<Integer> top = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            if (entry.getValue() > max) {
                max = entry.getValue();
                top.clear();
            }
            if (entry.getValue() == max) top.add(entry.getKey());
        }
        Collections.sort(top);
        int[] values = new int[top.size()];
        for (int i = 0; i < values.length; i++) values[i] = top.get(i);
        return values;
    }
}
