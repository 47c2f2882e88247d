/*
 * Base callback whose enabled and selected hooks do nothing unless overridden.
 */
package unnamed;

public abstract class BooleanCallback {
    public void onEnabledChanged(boolean enabled) {
    }

    public void onSelectedChanged(boolean selected) {
    }
}
