package unnamed;

/** A view-model initializer: the type it makes. */
public final class InitializerEntry {
    public final Class type;

    public InitializerEntry(Class type) {
        this.type = type;
    }
}
