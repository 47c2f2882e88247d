package unnamed;

/** What declares a callable: a class here, a package in PackageOwnerReference. */
public class DeclarationContainer {
    public final Class jClass;

    public DeclarationContainer(Class jClass) {
        this.jClass = jClass;
    }
}
