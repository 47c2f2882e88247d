package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * A QR symbol's format information: the error-correction level (1 to 4 for L, M, Q, H) and the
 * data mask index. The 15 read bits carry 5 data bits and 10 BCH check bits under the mask 0x5412,
 * so up to 3 wrong bits are corrected by taking the nearest valid code.
 */
public final class FormatInfo {
    public final int ecLevel;
    public final int dataMask;

    public FormatInfo(int ecLevel, int dataMask) {
        this.ecLevel = ecLevel;
        this.dataMask = dataMask;
    }

    /** Decodes the better of the two read copies, or returns null when neither is within 3 bits. */
    public static FormatInfo decode(int bits1, int bits2) {
        int best = -1;
        int bestDistance = 4;
        for (int data = 0; data < 32; data++) {
            int code = ((data << 10) | bchRemainder(data << 10, 0x537)) ^ 0x5412;
            int distance = Math.min(Integer.bitCount(code ^ bits1), Integer.bitCount(code ^ bits2));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = data;
            }
        }
        if (best < 0) {
            return null;
        }
        return new FormatInfo(ErrorCorrectionLevel.forBits(best >> 3).ordinal() + 1, best & 7);
    }

    /** The remainder of value divided by the generator polynomial over GF(2). */
    public static int bchRemainder(int value, int generator) {
        int top = 31 - Integer.numberOfLeadingZeros(generator);
        for (int shift = 31 - Integer.numberOfLeadingZeros(value) - top; shift >= 0; shift--) {
            if ((value & (1 << (shift + top))) != 0) {
                value ^= generator << shift;
            }
        }
        return value;
    }
}
