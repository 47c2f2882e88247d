/*
 * Registers once, at class load, a ChainBuilder chain three levels deep. ReflectUtil.bindType
 * wraps ClassTypeToken around each level, starting from ArityHint(1), with links counted 2 and
 * then 3. handle always throws what ReflectUtil.unsupported builds from the registry argument.
 */
package unnamed;

public final class SingleTypeRegistrar implements BiHandler {

	public static final SingleTypeRegistrar INSTANCE = new SingleTypeRegistrar();

	@Override
	public final void handle(Object registry, Object message) {
		throw ReflectUtil.unsupported(registry);
	}

	static {
		final Class<ClassTypeToken> cls0 = ClassTypeToken.class;
		final Class<ClassTypeToken> cls1 = ClassTypeToken.class;
		final Class<ClassTypeToken> cls2 = ClassTypeToken.class;
		ChainBuilder.register(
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
			)
		);
	}
}
