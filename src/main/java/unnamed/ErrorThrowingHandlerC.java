package unnamed;

public final class ErrorThrowingHandlerC implements BiHandler {
    public static final ErrorThrowingHandlerC INSTANCE = new ErrorThrowingHandlerC();

    static {
        Class<ClassReferenceStub> level1Type = ClassReferenceStub.class;
        Class<ClassReferenceStub> level2Type = ClassReferenceStub.class;
        Class<ClassReferenceStub> level3Type = ClassReferenceStub.class;
        Class<ClassReferenceStub> level4Type = ClassReferenceStub.class;
        // Registers five nested ClassReferenceStub bindings around FieldInfo(1), with levels 2 to
        // 5 added outward.
        ChainBuilder.register(ChainBuilder.link(ClassReferenceStub.class,
                ChainBuilder.link(ChainBuilder.link(level4Type, ChainBuilder.link(ChainBuilder.link(level3Type, ChainBuilder.link(ChainBuilder.link(level2Type, ChainBuilder.link(ChainBuilder.link(level1Type, new FieldInfo(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void invoke(Object fieldInit, Object result) {
        // Every call throws the exception built from fieldInit, and no result is written.
        throw ReflectUtil.unsupported(fieldInit);
    }
}
