package unnamed;

/** A converted event: the mapped key and its value. */
public final class FirstResult {
    public final Object key;
    public final Object value;

    public FirstResult(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
