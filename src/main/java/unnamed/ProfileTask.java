package unnamed;

/**
 * Base of DefaultProfileTask; it adds no members.
 */
public abstract class ProfileTask {
}
