package unnamed;

/** A message that WrappedState builds. */
public abstract class StateMessage extends ProtoMessage {
}
