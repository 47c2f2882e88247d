package unnamed;

/** A fragment broke its contract. */
public final class FragmentException extends RuntimeException {
    public FragmentException(String message) {
        super(message);
    }
}
