/*
 * Wraps one ListenerRegistry in a final field set by the constructor.
 */
package unnamed;

public final class ValueHolder {

    public final ListenerRegistry value;

    public ValueHolder(ListenerRegistry value) {
        this.value = value;
    }
}
