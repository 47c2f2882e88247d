package unnamed;

/** The repeated-field handlers: the lite runtime's; the full runtime's is absent. */
public final class ListFields {
    public static final ListHandler lite = new ListHandler();
    public static final ListHandler full = null;
}
