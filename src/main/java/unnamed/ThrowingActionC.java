/*
 * Registers a TypeKey type nested three layers deep with TypeRegistry on class load; handle always
 * throws Util.failure(source) and ignores value.
 */
package unnamed;

public final class ThrowingActionC implements BiHandler {
    public static final ThrowingActionC instance = new ThrowingActionC();

    static {
        TypeRegistry.register(Util.typed(TypeKey.class,
                TypeRegistry.nest(Util.typed(TypeKey.class,
                        TypeRegistry.nest(Util.typed(TypeKey.class, new TypeKeyParam(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object source, Object value) {
        throw Util.failure(source);
    }
}
