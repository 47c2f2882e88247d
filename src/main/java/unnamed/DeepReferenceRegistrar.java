/*
 * When the class first loads, registers a nested chain of four ClassReferenceStub links around a
 * FieldInfo(1), with link numbers 2 to 4; invoke always throws.
 */
package unnamed;

public final class DeepReferenceRegistrar
implements BiHandler {

    public static final DeepReferenceRegistrar INSTANCE = new DeepReferenceRegistrar();

    static {
        ChainBuilder.register(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, new FieldInfo(1)), 2)), 3)), 4)));
    }

    @Override
    public final void invoke(Object lhs, Object rhs) {
        throw ReflectUtil.unsupported(lhs);
    }

}
