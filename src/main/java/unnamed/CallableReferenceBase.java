/*
 * Holds what identifies a callable reference (its bound receiver, owning class, name, signature
 * and whether it is top level) and builds the declaration container that owns it.
 */
package unnamed;

import java.io.Serializable;

public abstract class CallableReferenceBase implements ReflectedCallable, Serializable {
    public final Object receiver;
    /**
     * Marked transient, so it is left out of the serialized form, unlike the final fields that
     * describe the reference.
     */
    public transient ReflectedCallable reflected;

    public final String name;
    public final Class owner;
    public final String signature;
    public final boolean isTopLevel;

    public CallableReferenceBase(final Object receiver, final Class owner, final String name, final String signature, final boolean isTopLevel) {
        super();
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    // Top-level references are owned by a package, all others by their class.
    public final DeclarationContainer computeReflected() {
        if (isTopLevel) {
            return new PackageOwnerReference(owner);
        }
        return ReflectionSupport.getOrCreateKotlinClass(owner);
    }
}
