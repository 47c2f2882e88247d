/*
 * Registers a MarkerKey entry with TypeRegistry on class load; handle always throws
 * Util.failure(source), ignoring value.
 */
package unnamed;

public final class ThrowingActionD implements BiHandler {
    public static final ThrowingActionD instance = new ThrowingActionD();

    static {
        TypeRegistry.register(TypeRegistry.entry(MarkerKey.class, new MarkerKeyParam(1)));
    }

    @Override
    public final void handle(Object source, Object value) {
        throw Util.failure(source);
    }
}
