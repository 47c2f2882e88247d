package unnamed;

/**
 * A policy type; PlaceholderPolicy is the one kind.
 */
public interface Policy {
}
