package unnamed;

/**
 * The static initializer builds a four-level ClassReferenceStub chain, one level deeper than
 * ReferenceRegistrar. invoke always throws the failure built from its first argument.
 */
public final class DeepReferenceRegistrar
implements BiHandler {

    public static final DeepReferenceRegistrar INSTANCE = new DeepReferenceRegistrar();

    static {
        Class<ClassReferenceStub> first = ClassReferenceStub.class;
        Class<ClassReferenceStub> second = ClassReferenceStub.class;
        Class<ClassReferenceStub> third = ClassReferenceStub.class;
        ChainBuilder.register(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(third, ChainBuilder.link(ChainBuilder.link(second, ChainBuilder.link(ChainBuilder.link(first, new FieldInfo(1)), 2)), 3)), 4)));
    }

    @Override
    public final void invoke(Object lhs, Object rhs) {
        throw ReflectUtil.unsupported(lhs);
    }

}
