/*
 * Registers a two-layer TypeKey type with TypeRegistry on class load; handle always throws
 * Util.failure(source) and ignores value.
 */
package unnamed;

public final class ThrowingActionA implements BiHandler {
    public static final ThrowingActionA instance = new ThrowingActionA();

    static {
        TypeRegistry.register(Util.typed(TypeKey.class,
                TypeRegistry.nest(Util.typed(TypeKey.class, new TypeKeyParam(1)), 2)));
    }

    @Override
    public final void handle(Object source, Object value) {
        throw Util.failure(source);
    }
}
