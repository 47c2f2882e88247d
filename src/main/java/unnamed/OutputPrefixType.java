package unnamed;

/** Tink OutputPrefixType, in proto order. */
public enum OutputPrefixType {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY;

    public int number() {
        return ordinal();
    }
}
