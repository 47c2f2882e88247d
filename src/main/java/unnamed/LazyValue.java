package unnamed;

/**
 * A value made by its producer on first get() and kept.
 */
public final class LazyValue {
    private Producer producer;
    private Object value;

    public LazyValue(Producer producer) {
        this.producer = producer;
    }

    public synchronized Object get() {
        if (producer != null) {
            value = producer.produce();
            producer = null;
        }
        return value;
    }
}
