package unnamed;

/** Tink's key material type of a key, with its KeyData enum number. */
public enum KeyMode {
    SYMMETRIC(1),
    REMOTE(4);

    public final int number;

    KeyMode(int number) {
        this.number = number;
    }
}
