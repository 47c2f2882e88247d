/*
 * Concrete ProfileTask that adds no members of its own.
 */
package unnamed;

public final class DefaultProfileTask extends ProfileTask {
}
