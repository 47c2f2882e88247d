package unnamed;

/** A node of a lock-free list. */
public class LockFreeListNode {
    public boolean isRemoved() {
        return false;
    }
}
