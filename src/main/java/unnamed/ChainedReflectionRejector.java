/*
 * Rejects every call, because handle throws what ReflectUtil.unsupported builds. Loading the class
 * registers one nested chain with ChainBuilder.
 */
package unnamed;

/**
 * Always throws the error ReflectUtil builds from first, ignoring the second argument.
 */
public final class ChainedReflectionRejector implements BiHandler {
    public static final ChainedReflectionRejector INSTANCE = new ChainedReflectionRejector();

    @Override
    public final void handle(Object first, Object second) {
        throw ReflectUtil.unsupported(first);
    }

    static {
        Class<ClassReferenceStub> classRef = ClassReferenceStub.class;
        // The chain grows outward from FieldInfo(1), wrapped with classRef and then with 2, 3, 4
        // and 5 in turn. Only the outermost link goes to register, once, when the class
        // initialises.
        ChainBuilder.register(ChainBuilder.link(classRef,
            ChainBuilder.link(ChainBuilder.link(classRef,
                ChainBuilder.link(ChainBuilder.link(classRef,
                    ChainBuilder.link(ChainBuilder.link(classRef,
                        ChainBuilder.link(ChainBuilder.link(classRef,
                            new FieldInfo(1)), 2)), 3)), 4)), 5)));
    }
}
