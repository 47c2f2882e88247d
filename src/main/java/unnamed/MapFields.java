package unnamed;

/** Handles a message's map fields: the lite runtime's; the full runtime's is absent. */
public final class MapFields {
    public static final MapFields lite = new MapFields();
    public static final MapFields full = null;
}
