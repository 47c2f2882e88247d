package unnamed;

/**
 * A parcelable for DataCallbacks: a message the wearable service delivers.
 */
public abstract class RecordType extends ParcelableBase {
}
