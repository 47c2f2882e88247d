package unnamed;

/** A controller whose connection buffers outgoing messages until flushed. */
public final class Controller {
    public Connection connection;

    /** A connection with queued outgoing messages. */
    public interface Connection {
        void sendPending();
    }
}
