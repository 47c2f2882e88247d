package unnamed;

/** The key that a context element is found under. */
public interface ContextKey {
}
