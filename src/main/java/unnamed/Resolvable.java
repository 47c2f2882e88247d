package unnamed;

/** A state that is active or not and resolves to the list it keeps. */
public interface Resolvable {
    boolean isActive();

    Object resolve();
}
