package unnamed;

public final class TripleTypeRegistrar implements BiHandler {

	public static final TripleTypeRegistrar INSTANCE = new TripleTypeRegistrar();

	@Override
	public final void handle(Object registry, Object message) {
		// Always throws; handle never returns normally.
		throw ReflectUtil.unsupported(registry);
	}

	static {
		final Class<ClassReferenceStub> cls0 = ClassReferenceStub.class;
		final Class<ClassReferenceStub> cls1 = ClassReferenceStub.class;
		final Class<ClassReferenceStub> cls2 = ClassReferenceStub.class;
		final Class<ClassReferenceStub> cls3 = ClassReferenceStub.class;
		// Runs once at class load: four attachments of one class, nested with 2, 3 and 4 outward
		// from FieldInfo(1).
		ChainBuilder.register(
			ChainBuilder.link(
				cls3,
				ChainBuilder.link(
					ChainBuilder.link(
						cls2,
						ChainBuilder.link(
							ChainBuilder.link(
								cls1,
								ChainBuilder.link(
									ChainBuilder.link(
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
