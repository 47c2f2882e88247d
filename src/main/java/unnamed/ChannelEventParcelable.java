package unnamed;

/**
 * A parcelable for DataCallbacks: a channel event the wearable service delivers.
 */
public abstract class ChannelEventParcelable extends ParcelableBase {
}
