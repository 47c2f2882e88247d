package unnamed;

/** A node of a lock-free list. */
public class BaseValue {
    public boolean isRemoved() {
        return false;
    }
}
