package unnamed;

/** An event a converter receives: a key and its value. */
public final class SecondInput {
    public Object key;
    public Object value;
}
