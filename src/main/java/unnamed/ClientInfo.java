package unnamed;

/** datatransport's client description in a LogRequest. */
public abstract class ClientInfo {
}
