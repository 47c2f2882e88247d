package unnamed;

/**
 * A lifecycle owner that also owns a view-model store, as an activity does.
 */
public interface StateOwner extends StoreOwner {
}
