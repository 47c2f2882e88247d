package unnamed;

/** The package, represented by its facade class, that declares a top-level callable. */
public final class PackageOwnerReference extends DeclarationContainer {
    public PackageOwnerReference(Class jClass) {
        super(jClass);
    }
}
