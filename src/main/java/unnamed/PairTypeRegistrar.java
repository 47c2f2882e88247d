package unnamed;

public final class PairTypeRegistrar implements BiHandler {

	public static final PairTypeRegistrar INSTANCE = new PairTypeRegistrar();

	@Override
	public final void handle(Object registry, Object message) {
		// Always throws; handle never returns normally.
		throw ReflectUtil.unsupported(registry);
	}

	static {
		final Class<ClassReferenceStub> cls0 = ClassReferenceStub.class;
		final Class<ClassReferenceStub> cls1 = ClassReferenceStub.class;
		final Class<ClassReferenceStub> cls2 = ClassReferenceStub.class;
		// Runs once at class load: three attachments of one class, nested with 2 and 3 outward
		// from FieldInfo(1).
		ChainBuilder.register(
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
			)
		);
	}
}
