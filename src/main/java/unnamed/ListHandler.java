package unnamed;

/** Handles a message's repeated fields. Lite messages keep all of these in their field map. */
public final class ListHandler {
}
