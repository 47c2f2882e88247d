package unnamed;

/**
 * A parcelable for DataCallbacks: a connected or disconnected node.
 */
public abstract class NodeParcelable extends ParcelableBase {
}
