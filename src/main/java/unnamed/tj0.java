package unnamed;

/**
 * An encoder of one event type: a writes event into context.
 */
public interface tj0 {
    void a(Object event, Object context);
}
