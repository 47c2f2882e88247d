/*
 * Static guards that throw on bad arguments; notNull hands its argument back unchanged, so a call
 * can wrap an expression inline and cast the result.
 */
package unnamed;

public abstract class Checks {
    public static Object notNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static Object notNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Throws with no message; it never returns normally.
     */
    public static void illegalArgument() {
        throw new IllegalArgumentException();
    }

    /** A required argument was null. */
    public static void nullArgument(String name) {
        throw new NullPointerException(name + " must not be null");
    }
}
