package unnamed;

/** A converted event: the mapped key and its value. */
public final class SecondResult {
    public final Object key;
    public final Object value;

    public SecondResult(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
