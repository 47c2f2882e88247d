package unnamed;

/** Writing a message's fields failed; unchecked, as the writers declare only their own failure. */
public final class StreamException extends RuntimeException {
    public StreamException(Throwable cause) {
        super(cause);
    }
}
