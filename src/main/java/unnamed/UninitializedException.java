package unnamed;

/** A built message lacks a required field. */
public final class UninitializedException extends RuntimeException {
    public UninitializedException() {
        super("Message was missing required fields.");
    }
}
