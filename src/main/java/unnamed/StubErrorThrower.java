/*
 * Shared BiAction that throws BitUtils.unsupported for its first argument and, on class load,
 * registers three nested ClassReferenceStub links around FieldInfo(1).
 */
package unnamed;

public final class StubErrorThrower implements BiAction {
    public static final StubErrorThrower INSTANCE = new StubErrorThrower();

    static {
        Class<ClassReferenceStub> clazz = ClassReferenceStub.class;
        Registry.register(Registry.link(ClassReferenceStub.class, Registry.nest(Registry.link(clazz, Registry.nest(Registry.link(clazz, new FieldInfo(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object v, Object u) {
        throw BitUtils.unsupported(v);
    }
}
