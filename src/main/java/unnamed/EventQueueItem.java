package unnamed;

/** A launched request for a result: the requesting fragment's id and its request code. */
public final class EventQueueItem {
    public final String fragmentId;
    public final int requestCode;

    public EventQueueItem(String fragmentId, int requestCode) {
        this.fragmentId = fragmentId;
        this.requestCode = requestCode;
    }
}
