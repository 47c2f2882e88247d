package unnamed;

/** Owns a view-model store: a HashMap from key to view model. */
public interface StoreOwner {
    Object store();
}
