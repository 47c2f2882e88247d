package unnamed;

/**
 * A handle with nothing left to remove.
 */
public final class InertHandle implements ParentHandle {
    public static final InertHandle INSTANCE = new InertHandle();

    @Override
    public void dispose() {
    }
}
