package unnamed;

/**
 * Base of LegacyBaseHolder; it adds no members.
 */
public abstract class HolderBase {
}
