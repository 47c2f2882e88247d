package unnamed;

/** The extension handlers: the lite runtime's; the full runtime's is absent. */
public final class Extensions {
    public static final ExtensionHandler lite = new ExtensionHandler();
    public static final ExtensionHandler full = null;
}
