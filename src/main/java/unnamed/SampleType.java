package unnamed;

/**
 * A parcelable for DataCallbacks: a capability change the wearable service delivers.
 */
public abstract class SampleType extends ParcelableBase {
}
