/*
 * Registers once, at class load, a ChainBuilder chain four levels deep. ReflectUtil.bindType wraps
 * ClassTypeToken around each level, seeded with ArityHint(1), with links counted 2, 3 and 4.
 * handle always throws what ReflectUtil.unsupported builds from the registry argument.
 */
package unnamed;

public final class ThrowingTypeRegistrar implements BiHandler {

	public static final ThrowingTypeRegistrar INSTANCE = new ThrowingTypeRegistrar();

	@Override
	public final void handle(Object registry, Object message) {
		throw ReflectUtil.unsupported(registry);
	}

	static {
		ChainBuilder.register(
			ReflectUtil.bindType(
				ClassTypeToken.class,
				ChainBuilder.link(
					ReflectUtil.bindType(
						ClassTypeToken.class,
						ChainBuilder.link(
							ReflectUtil.bindType(
								ClassTypeToken.class,
								ChainBuilder.link(
									ReflectUtil.bindType(
										ClassTypeToken.class,
										new ArityHint(1)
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
