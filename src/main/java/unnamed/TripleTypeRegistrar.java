/*
 * Registers once, at class load, a ChainBuilder chain of four ClassReferenceStub links around a
 * FieldInfo(1) seed, nested with counts 2, 3 and 4. handle never returns normally and throws
 * whatever ReflectUtil.unsupported builds for the registry argument.
 */
package unnamed;

public final class TripleTypeRegistrar implements BiHandler {

	public static final TripleTypeRegistrar INSTANCE = new TripleTypeRegistrar();

	@Override
	public final void handle(Object registry, Object message) {
		throw ReflectUtil.unsupported(registry);
	}

	static {
		ChainBuilder.register(
			ChainBuilder.link(
				ClassReferenceStub.class,
				ChainBuilder.link(
					ChainBuilder.link(
						ClassReferenceStub.class,
						ChainBuilder.link(
							ChainBuilder.link(
								ClassReferenceStub.class,
								ChainBuilder.link(
									ChainBuilder.link(
										ClassReferenceStub.class,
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
