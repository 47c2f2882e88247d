package unnamed;

/**
 * An encoder of one event type: encode writes event into context.
 */
public interface ObjectEncoder {
    void encode(Object event, Object context);
}
