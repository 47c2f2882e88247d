package unnamed;

/**
 * Holds a registered listener's key (a ListenerKey); the key is cleared when it is removed.
 */
public final class KeyHolder {
    public Object key;

    public KeyHolder(Object key) {
        this.key = key;
    }
}
