/*
 * Registers a single-layer TypeKey type with TypeRegistry on class load; handle always throws
 * Util.failure(source).
 */
package unnamed;

public final class ThrowingActionB implements BiHandler {
    public static final ThrowingActionB instance = new ThrowingActionB();

    static {
        TypeRegistry.register(Util.typed(TypeKey.class, new TypeKeyParam(1)));
    }

    @Override
    public final void handle(Object source, Object value) {
        throw Util.failure(source);
    }
}
