package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CapacityUtil {
    /** A hash table capacity that holds expectedSize entries at load factor 0.75 without growing. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    /** The pairs as a map from code to class, in the given order. */
    public static Map mapOf(CodeExceptionPair... pairs) {
        LinkedHashMap map = new LinkedHashMap(capacityFor(pairs.length));
        for (CodeExceptionPair pair : pairs) {
            map.put(pair.code, pair.type);
        }
        return map;
    }
}
