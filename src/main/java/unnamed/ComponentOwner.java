package unnamed;

/**
 * The saved-state registry a BundleStateSaver saves into.
 */
public interface ComponentOwner {
}
