/*
 * A callback that receives one int value on each call.
 */
package unnamed;

public interface IntListener {
    void accept(int value);
}
