/*
 * A callback that receives a Boolean and answers with a boolean.
 */
package unnamed;

public interface ResultListener {
    boolean onValue(Boolean value);
}
