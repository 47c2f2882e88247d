/*
 * Singleton BiHandler that rejects every call and registers a ClassReferenceStub chain when
 * initialized.
 */
package unnamed;

public final class ErrorThrowingHandlerD implements BiHandler {
    public static final ErrorThrowingHandlerD INSTANCE = new ErrorThrowingHandlerD();

    static {
        // Three ClassReferenceStub links wrap a FieldInfo of 1, with link depths 2 and 3.
        ChainBuilder.register(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, new FieldInfo(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object fieldInit, Object result) {
        // Always throws ReflectUtil.unsupported.
        throw ReflectUtil.unsupported(fieldInit);
    }
}
