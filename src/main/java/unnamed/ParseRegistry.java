package unnamed;

/** Protobuf extension registry; the key messages have no extensions. */
public final class ParseRegistry {
    public static final ParseRegistry EMPTY = new ParseRegistry();

    public static ParseRegistry empty() {
        return EMPTY;
    }
}
