package unnamed;

/** Tink's key material type of a key, with its KeyData enum number. */
public enum KeyMaterialType {
    SYMMETRIC(1),
    REMOTE(4);

    public final int number;

    KeyMaterialType(int number) {
        this.number = number;
    }
}
