/*
 * Holds one global switch, which Java starts at false until something sets it.
 */
package unnamed;

public abstract class FeatureFlags {

    public static boolean enabled;
}
