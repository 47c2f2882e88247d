/*
 * Shared BiAction that throws BitUtils.unsupported for its first argument and, on class load,
 * registers a ClassKey pair nested at level 2 around ArgumentHolder(1).
 */
package unnamed;

public final class TwoLevelErrorThrower implements BiAction {
    public static final TwoLevelErrorThrower INSTANCE = new TwoLevelErrorThrower();

    static {
        Registry.register(BitUtils.pair(ClassKey.class, Registry.nest(BitUtils.pair(ClassKey.class, new ArgumentHolder(1)), 2)));
    }

    @Override
    public final void accept(Object v, Object u) {
        throw BitUtils.unsupported(v);
    }
}
