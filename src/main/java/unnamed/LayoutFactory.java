package unnamed;

/** Gives the layout of a message class: plain fields over its registered default instance. */
public final class LayoutFactory {
    public MessageLayout layoutFor(Class<?> type) {
        return new MessageLayout(0, ProtoMessage.defaults.get(type));
    }
}
