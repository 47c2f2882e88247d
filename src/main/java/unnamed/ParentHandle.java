package unnamed;

/**
 * The registration of a handler in its parent; dispose removes it.
 */
public interface ParentHandle {
    void dispose();
}
