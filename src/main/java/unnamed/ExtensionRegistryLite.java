package unnamed;

/** Protobuf extension registry; the key messages have no extensions. */
public final class ExtensionRegistryLite {
    public static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    public static ExtensionRegistryLite empty() {
        return EMPTY;
    }
}
