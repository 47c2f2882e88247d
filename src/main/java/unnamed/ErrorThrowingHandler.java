/*
 * Singleton BiHandler that rejects every call and registers a type binding with ChainBuilder when
 * the class initializes.
 */
package unnamed;

public final class ErrorThrowingHandler implements BiHandler {
    public static final ErrorThrowingHandler INSTANCE = new ErrorThrowingHandler();

    static {
        ChainBuilder.register(ReflectUtil.bindType(ClassTypeToken.class, new ArityHint(1)));
    }

    @Override
    public final void invoke(Object signature, Object result) {
        // Always throws the result of ReflectUtil.unsupported, so it never returns normally.
        throw ReflectUtil.unsupported(signature);
    }
}
