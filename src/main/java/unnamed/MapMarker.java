package unnamed;

/** Marks a read-only map. */
public interface MapMarker {
}
