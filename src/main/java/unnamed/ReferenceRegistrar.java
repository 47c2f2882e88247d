package unnamed;

/**
 * The static initializer builds a three-level ClassReferenceStub chain. invoke always throws the
 * failure built from its first argument.
 */
public final class ReferenceRegistrar
implements BiHandler {

    public static final ReferenceRegistrar INSTANCE = new ReferenceRegistrar();

    static {
        Class<ClassReferenceStub> first = ClassReferenceStub.class;
        Class<ClassReferenceStub> second = ClassReferenceStub.class;
        ChainBuilder.build(ChainBuilder.bind(ClassReferenceStub.class, ChainBuilder.level(ChainBuilder.bind(second, ChainBuilder.level(ChainBuilder.bind(first, new FieldInfo(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object name, Object module) {
        throw ReflectUtil.failure(name);
    }

}
