package unnamed;

/** A named value in a list of choices. */
public final class ZoDefaults {
    public final String label;
    public final Object value;

    public ZoDefaults(String label, Object value) {
        this.label = label;
        this.value = value;
    }
}
