/*
 * Shared BiAction that throws BitUtils.unsupported for its first argument and, on class load,
 * registers four nested ClassKey pairs.
 */
package unnamed;

public final class FourLevelErrorThrower implements BiAction {
    public static final FourLevelErrorThrower INSTANCE = new FourLevelErrorThrower();

    static {
        // Levels 2 to 4 each wrap the pair below, and the innermost pair holds ArgumentHolder(1).
        Registry.register(BitUtils.pair(ClassKey.class, Registry.nest(BitUtils.pair(ClassKey.class, Registry.nest(BitUtils.pair(ClassKey.class, Registry.nest(BitUtils.pair(ClassKey.class, new ArgumentHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object v, Object u) {
        throw BitUtils.unsupported(v);
    }
}
