/*
 * Turns a message into a thrown IllegalStateException; illegalState never returns normally.
 */
package unnamed;

public final class StateErrors {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
