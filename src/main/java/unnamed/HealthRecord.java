package unnamed;

/**
 * A Health Connect record.
 */
public interface HealthRecord {
}
