/*
 * A callback that is handed one item index on each call.
 */
package unnamed;

public interface ItemConsumer {
    void accept(int index);
}
