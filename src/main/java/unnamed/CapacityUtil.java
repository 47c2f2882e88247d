package unnamed;

public final class CapacityUtil {
    /** A hash table capacity that holds expectedSize entries at load factor 0.75 without growing. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
