package unnamed;

public final class TripleTypeRegistrar implements BiHandler {

	public static final TripleTypeRegistrar INSTANCE = new TripleTypeRegistrar();

	@Override
	public final void handle(Object registry, Object message) {
		// Always throws; handle never returns normally.
		throw ReflectUtil.unexpected(registry);
	}

	static {
		final Class<ClassReferenceStub> cls0 = ClassReferenceStub.class;
		final Class<ClassReferenceStub> cls1 = ClassReferenceStub.class;
		final Class<ClassReferenceStub> cls2 = ClassReferenceStub.class;
		final Class<ClassReferenceStub> cls3 = ClassReferenceStub.class;
		// Runs once at class load: four attachments of one class, nested with 2, 3 and 4 outward
		// from FieldInfo(1).
		ChainBuilder.register(
			ChainBuilder.attach(
				cls3,
				ChainBuilder.nest(
					ChainBuilder.attach(
						cls2,
						ChainBuilder.nest(
							ChainBuilder.attach(
								cls1,
								ChainBuilder.nest(
									ChainBuilder.attach(
										cls0,
										new FieldInfo(1)
									),
									2
								)
							),
							3
						)
					),
					4
				)
			)
		);
	}
}
