package unnamed;

/** Handles a message's extensions. Lite messages keep all of these in their field map. */
public final class ExtensionHandler {
}
