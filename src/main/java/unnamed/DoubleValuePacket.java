/*
 * Encodes a double as a 9-byte record: one marker byte 0xf, then the value's 8 bytes in
 * ByteBuffer's default big-endian order.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class DoubleValuePacket extends BinaryValue {

	public DoubleValuePacket(final byte tag) {
		super(tag);
	}

	@Override
	public final int encodedSize() {
		return 9;
	}

	@Override
	public final byte[] encode() {
		final ByteBuffer buf = ByteBuffer.allocate(this.encodedSize());
		buf.put((byte) 0xf);
		buf.putDouble(this.value);
		return buf.array();
	}

	@Override
	public final Object getValue() {
		return this.value;
	}

	public double value;
}
