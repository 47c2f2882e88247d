package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * The fragment manager's side of activity results: requests wait in launch order, and store finds
 * the fragment that made one.
 */
public final class EventQueue {
    public final ArrayDeque<EventQueueItem> pendingEvents = new ArrayDeque<>();
    public final Store store = new Store();

    /** Fragments by id. */
    public static final class Store {
        public final HashMap<String, EventReceiver> receivers = new HashMap<>();

        public EventReceiver findReceiver(String id) {
            return receivers.get(id);
        }
    }
}
