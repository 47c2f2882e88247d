/*
 * A handler that never returns normally: handle throws whatever ReflectUtil.unsupported builds
 * from its first argument. Loading the class registers a chain of seven nested type bindings with
 * link counts from 2 to 7, with ArityHint(1) at the innermost level.
 */
package unnamed;

public final class NestedThrowingHandler implements BiHandler {
    public static final NestedThrowingHandler INSTANCE = new NestedThrowingHandler();

    static {
        // Nesting runs inside out: ArityHint(1) is bound first, and each outer binding links the
        // previous one with the next count.
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class,
                ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class,
                ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class,
                ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class,
                ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class,
                ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class,
                ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, new ArityHint(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public void handle(Object first, Object second) {
        throw ReflectUtil.unsupported(first);
    }
}
