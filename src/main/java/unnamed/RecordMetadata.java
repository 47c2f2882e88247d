/*
 * Holds a Health Connect record's metadata as four fields set once by the constructor: id,
 * last-modified instant, originating app and device.
 */
package unnamed;

import java.time.Instant;

/** A Health Connect record's metadata. */
public final class RecordMetadata {
    public final String id;
    public final Instant lastModified;
    public final RecordOrigin origin;
    public final DeviceInfo device;

    public RecordMetadata(String id, Instant lastModified, RecordOrigin origin, DeviceInfo device) {
        this.id = id;
        this.lastModified = lastModified;
        this.origin = origin;
        this.device = device;
    }
}
