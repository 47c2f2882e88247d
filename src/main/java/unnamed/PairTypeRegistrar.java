/*
 * Registers once, when the class loads, a ChainBuilder chain of three ClassReferenceStub links
 * around a FieldInfo(1) seed, nested with counts 2 and 3. handle always throws what
 * ReflectUtil.unsupported returns.
 */
package unnamed;

public final class PairTypeRegistrar implements BiHandler {

	public static final PairTypeRegistrar INSTANCE = new PairTypeRegistrar();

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
