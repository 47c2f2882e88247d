/*
 * Mutable holder for a single Profile reference, null until assigned.
 */
package unnamed;

public final class ProfileHolder {
    public Profile profile;
}
