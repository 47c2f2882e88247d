package unnamed;

/**
 * A parcelable for DataCallbacks: a notification the wearable service delivers.
 */
public abstract class StatusType extends ParcelableBase {
}
