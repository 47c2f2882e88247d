package unnamed;

/** The instantiators: the lite runtime's; the full runtime's is absent. */
public final class InstantiatorHolder {
    public static final Instantiator lite = new Instantiator();
    public static final Instantiator full = null;
}
