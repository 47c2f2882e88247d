package unnamed;

import java.time.Instant;

/** A Health Connect record taken at one instant. */
public class TimedRecord implements Payload {
    public final RecordMetadata metadata;
    public final Instant time;

    public TimedRecord(RecordMetadata metadata, Instant time) {
        this.metadata = metadata;
        this.time = time;
    }
}
