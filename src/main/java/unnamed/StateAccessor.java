package unnamed;

/** Gives the message type a builder works on. */
public interface StateAccessor {
    StateMessage getState();
}
