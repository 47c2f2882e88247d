package unnamed;

/**
 * Data that can be sent as a Health Connect record.
 */
public interface Payload {
}
