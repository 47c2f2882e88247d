package unnamed;

/** A wearable listener as the service calls it. */
public final class ListenerStub {
}
