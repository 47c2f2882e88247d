package unnamed;

/** Handles a message's unknown fields. Lite messages keep all of these in their field map. */
public final class UnknownFieldSchema {
}
