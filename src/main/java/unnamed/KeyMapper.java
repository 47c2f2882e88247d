package unnamed;

public final class KeyMapper {
    /** The key of a converted event: its string form. */
    public static Object map(Object key) {
        return String.valueOf(key);
    }
}
