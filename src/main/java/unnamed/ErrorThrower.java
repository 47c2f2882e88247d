/*
 * Shared BiAction whose accept throws the exception built by BitUtils.unsupported from its first
 * argument.
 */
package unnamed;

public final class ErrorThrower implements BiAction {
    public static final ErrorThrower INSTANCE = new ErrorThrower();

    static {
        Registry.register(BitUtils.pair(ClassKey.class, new ArgumentHolder(1)));
    }

    @Override
    public final void accept(Object v, Object u) {
        throw BitUtils.unsupported(v);
    }
}
