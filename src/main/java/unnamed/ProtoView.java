package unnamed;

/** A builder's view of its message type. */
public interface ProtoView {
    ProtoMessage defaultMessage();
}
