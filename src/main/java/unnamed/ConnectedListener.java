/*
 * Callback with no arguments, run when a connection comes up.
 */
package unnamed;

public interface ConnectedListener {
    void onConnected();
}
