package unnamed;

/** An object the JSON encoder has no encoder for. */
public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}
