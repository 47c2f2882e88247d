package unnamed;

/** The shared default a MultiRoleHolder of kind 13 holds. */
public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
