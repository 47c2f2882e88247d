package unnamed;

/**
 * Each call to handle always throws. The static block registers a chain of four bindings of one
 * class, wrapped with 2, 3 and 4 outward from ArityHint(1).
 */
public final class ThrowingTypeRegistrar implements BiHandler {

	public static final ThrowingTypeRegistrar INSTANCE = new ThrowingTypeRegistrar();

	@Override
	public final void handle(Object registry, Object message) {
		throw ReflectUtil.unsupported(registry);
	}

	static {
		final Class<ClassTypeToken> cls0 = ClassTypeToken.class;
		final Class<ClassTypeToken> cls1 = ClassTypeToken.class;
		final Class<ClassTypeToken> cls2 = ClassTypeToken.class;
		final Class<ClassTypeToken> cls3 = ClassTypeToken.class;
		ChainBuilder.register(
			ReflectUtil.bindType(
				cls3,
				ChainBuilder.link(
					ReflectUtil.bindType(
						cls2,
						ChainBuilder.link(
							ReflectUtil.bindType(
								cls1,
								ChainBuilder.link(
									ReflectUtil.bindType(
										cls0,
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
