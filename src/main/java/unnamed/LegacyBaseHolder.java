/*
 * Empty abstract subclass of HolderBase that adds no members.
 */
package unnamed;

public abstract class LegacyBaseHolder extends HolderBase {
}
