package unnamed;

/** Tink OutputPrefixType, in proto order. */
public enum OutputPrefix {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY;

    public int number() {
        return ordinal();
    }
}
