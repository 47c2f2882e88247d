package unnamed;

public final class ErrorThrowingHandlerD implements BiHandler {
    public static final ErrorThrowingHandlerD INSTANCE = new ErrorThrowingHandlerD();

    static {
        Class<ClassReferenceStub> level1Type = ClassReferenceStub.class;
        Class<ClassReferenceStub> level2Type = ClassReferenceStub.class;
        // Registers three nested ClassReferenceStub bindings around FieldInfo(1), with levels 2
        // and 3 added outward.
        ChainBuilder.register(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(level2Type, ChainBuilder.link(ChainBuilder.link(level1Type, new FieldInfo(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object fieldInit, Object result) {
        // Every call throws, so this handler never returns.
        throw ReflectUtil.unsupported(fieldInit);
    }
}
