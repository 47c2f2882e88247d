package unnamed;

/**
 * Base of the Health Connect permission helpers.
 */
public abstract class PermissionsBase {
}
