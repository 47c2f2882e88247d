package unnamed;

/** How a message class is laid out. flags bit 1: it has extensions; bit 2: it is a MessageSet. */
public final class MessageLayout {
    public final int flags;
    public final Object defaultInstance;

    public MessageLayout(int flags, Object defaultInstance) {
        this.flags = flags;
        this.defaultInstance = defaultInstance;
    }
}
