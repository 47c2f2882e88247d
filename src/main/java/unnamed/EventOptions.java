package unnamed;

/**
 * A parcelable for DataCallbacks: the options that come with a request event.
 */
public abstract class EventOptions extends ParcelableBase {
}
