package unnamed;

/** Identifies one registered wearable listener. */
public final class ListenerKey {
}
