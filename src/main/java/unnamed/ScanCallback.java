package unnamed;

/**
 * Marker type that adds nothing to CallbackBase.
 */
public interface ScanCallback extends CallbackBase {
}
