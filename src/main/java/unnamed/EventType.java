package unnamed;

/**
 * A parcelable for DataCallbacks: a request event the wearable service delivers.
 */
public abstract class EventType extends ParcelableBase {
}
