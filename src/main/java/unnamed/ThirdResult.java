package unnamed;

/** A converted event: the mapped key and its wrapped value, or null. */
public final class ThirdResult {
    public final Object key;
    public final ThirdWrapper value;

    public ThirdResult(Object key, ThirdWrapper value) {
        this.key = key;
        this.value = value;
    }
}
