package unnamed;

/** State the colour dialog keeps while open; ActionRunnable 2 drops it on close. */
public final class CachedState {
    public static Object value;
}
