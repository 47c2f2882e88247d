package unnamed;

/**
 * Enum values stored as ints: a constant is its ordinal plus one, so 0 means none. Also the QR
 * data masks over those values, and the BiAction throwers' chain binding and failure.
 */
public final class BitUtils {
    public static int ordinal(int value) {
        return value - 1;
    }

    /** The stored values of an enum with count constants, in order: 1 to count. */
    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** Whether QR data mask 000..111 (stored as 1..8) flips the module at row i, column j. */
    public static boolean isMasked(int mask, int i, int j) {
        switch (mask) {
            case 1:
                return ((i + j) & 1) == 0;
            case 2:
                return (i & 1) == 0;
            case 3:
                return j % 3 == 0;
            case 4:
                return (i + j) % 3 == 0;
            case 5:
                return ((i / 2 + j / 3) & 1) == 0;
            case 6:
                return (i * j) % 2 + (i * j) % 3 == 0;
            case 7:
                return (((i * j) % 2 + (i * j) % 3) & 1) == 0;
            default:
                return (((i + j) % 2 + (i * j) % 3) & 1) == 0;
        }
    }

    public static Object pair(Class<?> type, Object inner) {
        return ChainBuilder.link(type, inner);
    }

    /** The exception the caller throws, built from value. */
    public static RuntimeException unsupported(Object value) {
        return new UnsupportedOperationException(String.valueOf(value));
    }
}
