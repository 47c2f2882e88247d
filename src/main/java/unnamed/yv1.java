package unnamed;

public abstract class yv1 {
    /** Throws IllegalStateException(message) unless state holds. */
    public static void g(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws NullPointerException for null. */
    public static Object e(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
