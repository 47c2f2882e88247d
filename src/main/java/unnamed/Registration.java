package unnamed;

/**
 * A listener registration: the call that registers it and the one that removes it.
 */
public final class Registration {
    public final RegisterCall register;
    public final RegisterCall unregister;

    public Registration(RegisterCall register, RegisterCall unregister) {
        this.register = register;
        this.unregister = unregister;
    }
}
