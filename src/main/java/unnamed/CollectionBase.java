package unnamed;

/** Base of the collection helpers. */
public abstract class CollectionBase {
}
