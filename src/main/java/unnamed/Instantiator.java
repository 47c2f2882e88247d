package unnamed;

/** Makes new message instances. Lite messages keep all of these in their field map. */
public final class Instantiator {
}
