/*
 * On class load, registers three ClassReferenceStub links around a FieldInfo(1), numbered 2 and 3;
 * invoke never returns normally and throws the exception built from name.
 */
package unnamed;

public final class ReferenceRegistrar
implements BiHandler {

    public static final ReferenceRegistrar INSTANCE = new ReferenceRegistrar();

    static {
        ChainBuilder.register(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, ChainBuilder.link(ChainBuilder.link(ClassReferenceStub.class, new FieldInfo(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object name, Object module) {
        throw ReflectUtil.unsupported(name);
    }

}
