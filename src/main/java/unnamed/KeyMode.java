package unnamed;

/** Tink's key material type of a key. */
public enum KeyMode {
    SYMMETRIC,
    REMOTE
}
