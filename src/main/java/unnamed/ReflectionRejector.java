/*
 * Rejects every call: handle throws what ReflectUtil.unsupported builds from obj and ignores args.
 * Loading the class registers a short chain: FieldInfo(1) wrapped with classRef, then 2, then
 * classRef again.
 */
package unnamed;

public final class ReflectionRejector implements BiHandler {
    public static final ReflectionRejector INSTANCE = new ReflectionRejector();

    @Override
    public final void handle(Object obj, Object args) {
        throw ReflectUtil.unsupported(obj);
    }

    static {
        Class<ClassReferenceStub> classRef = ClassReferenceStub.class;
        ChainBuilder.register(ChainBuilder.link(classRef,
            ChainBuilder.link(ChainBuilder.link(classRef,
                new FieldInfo(1)), 2)));
    }
}
