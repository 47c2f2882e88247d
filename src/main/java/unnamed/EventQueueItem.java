package unnamed;

/** A launched request for a result: the requesting fragment's id and its request code. */
public final class EventQueueItem {
    public final String eventName;
    public final int callbackId;

    public EventQueueItem(String eventName, int callbackId) {
        this.eventName = eventName;
        this.callbackId = callbackId;
    }
}
