/*
 * Singleton BiHandler that rejects every call and registers a nested ClassReferenceStub chain with
 * ChainBuilder at class initialization.
 */
package unnamed;

public final class ErrorThrowingHandlerC implements BiHandler {
    public static final ErrorThrowingHandlerC INSTANCE = new ErrorThrowingHandlerC();

    static {
        // Five ClassReferenceStub links wrap a FieldInfo of 1, with link depths 2 through 5.
        ChainBuilder.register(ChainBuilder.link(ClassReferenceStub.class,
                ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, new FieldInfo(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void invoke(Object fieldInit, Object result) {
        // Always throws the exception from ReflectUtil.unsupported.
        throw ReflectUtil.unsupported(fieldInit);
    }
}
