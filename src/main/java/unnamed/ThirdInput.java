package unnamed;

/** An event a converter receives: a key and its value. */
public final class ThirdInput {
    public Object key;
    public Object value;
}
