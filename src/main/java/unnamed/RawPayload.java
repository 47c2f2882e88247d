/*
 * Mutable holder pairing a timestamp with raw bytes, with no copying or checks.
 */
package unnamed;

public final class RawPayload {
    public long timestamp;

    public byte[] bytes;
}
