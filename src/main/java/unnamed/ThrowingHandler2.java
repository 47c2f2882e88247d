/*
 * A handler whose handle method never returns normally, throwing what ReflectUtil.unsupported
 * builds. Class loading registers three nested type bindings around ArityHint(1), linked with
 * counts 2 and 3.
 */
package unnamed;

public final class ThrowingHandler2 implements BiHandler {
    public static final ThrowingHandler2 INSTANCE = new ThrowingHandler2();

    static {
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class,
                ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class,
                        ChainBuilder.link(ReflectUtil.bindType(ClassTypeToken.class, new ArityHint(1)), 2)), 3)));
    }

    @Override
    public void handle(Object first, Object second) {
        throw ReflectUtil.unsupported(first);
    }
}
