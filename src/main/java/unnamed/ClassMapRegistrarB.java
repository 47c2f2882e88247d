package unnamed;

// Registers a three-level type chain when the class is loaded; the handler itself is unsupported.
public final class ClassMapRegistrarB implements BiHandler {

    public static final ClassMapRegistrarB INSTANCE = new ClassMapRegistrarB();

    static {
        // The innermost level starts from FieldInfo(1); the outer two are linked with 2 and then
        // 3.
        ChainBuilder.register(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, new FieldInfo(1)), 2)), 3)));
    }

    @Override
    public final void fail(Object first, Object second) {
        // Always throws; only the static registration is of use.
        throw ReflectUtil.unsupported(first);
    }
}
