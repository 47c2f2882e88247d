package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Version;

/**
 * Reads a QR symbol's version and format information from its module grid, caching both. With
 * mirrored set, every module is read across the diagonal, as in a mirror image of the symbol.
 */
public final class QrBitMatrixParser {
    public final BitMatrix matrix;
    public Version parsedVersion;
    public FormatInfo parsedFormat;
    public boolean mirrored;

    public QrBitMatrixParser(BitMatrix matrix) throws FormatException {
        int dimension = matrix.getHeight();
        // A symbol is 4 × version + 17 modules square, at least 21.
        if (dimension < 21 || (dimension & 3) != 1) {
            throw FormatException.getInstance();
        }
        this.matrix = matrix;
    }

    public FormatInfo readFormatInfo() throws FormatException {
        if (parsedFormat != null) {
            return parsedFormat;
        }
        // Copy 1 wraps the top-left finder: row 8 across, then column 8 up, most significant bit
        // first, skipping the timing pattern at index 6.
        int bits1 = 0;
        for (int x = 0; x < 6; x++) {
            bits1 = (bits1 << 1) | bit(x, 8);
        }
        bits1 = (bits1 << 1) | bit(7, 8);
        bits1 = (bits1 << 1) | bit(8, 8);
        bits1 = (bits1 << 1) | bit(8, 7);
        for (int y = 5; y >= 0; y--) {
            bits1 = (bits1 << 1) | bit(8, y);
        }
        // Copy 2 is split between the bottom-left (7 bits, upward) and the top-right (8 bits).
        int dimension = matrix.getHeight();
        int bits2 = 0;
        for (int y = dimension - 1; y >= dimension - 7; y--) {
            bits2 = (bits2 << 1) | bit(8, y);
        }
        for (int x = dimension - 8; x < dimension; x++) {
            bits2 = (bits2 << 1) | bit(x, 8);
        }
        parsedFormat = FormatInfo.decode(bits1, bits2);
        if (parsedFormat == null) {
            throw FormatException.getInstance();
        }
        return parsedFormat;
    }

    public Version readVersion() throws FormatException {
        if (parsedVersion != null) {
            return parsedVersion;
        }
        int dimension = matrix.getHeight();
        int provisional = (dimension - 17) / 4;
        if (provisional <= 6) {
            parsedVersion = Version.getVersionForNumber(provisional);
            return parsedVersion;
        }
        // Versions 7 and up carry 18 version bits twice: a 3×6 block left of the top-right finder
        // and its transpose above the bottom-left finder. Bit k sits at column k % 3, row k / 3.
        int topRight = 0;
        int bottomLeft = 0;
        for (int k = 17; k >= 0; k--) {
            topRight = (topRight << 1) | bit(dimension - 11 + k % 3, k / 3);
            bottomLeft = (bottomLeft << 1) | bit(k / 3, dimension - 11 + k % 3);
        }
        for (int bits : new int[]{topRight, bottomLeft}) {
            Version version = decodeVersion(bits);
            if (version != null && version.getDimensionForVersion() == dimension) {
                parsedVersion = version;
                return version;
            }
        }
        throw FormatException.getInstance();
    }

    /**
     * Undoes the data mask flip that decoding applied to the grid (flipping the same modules again
     * restores them), so the grid can be read once more.
     */
    public void remask() {
        if (parsedFormat == null) {
            return;
        }
        int mask = BitUtils.valuesOf(8)[parsedFormat.dataMask];
        int dimension = matrix.getHeight();
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                if (BitUtils.isMasked(mask, y, x)) {
                    matrix.flip(x, y);
                }
            }
        }
    }

    /** The nearest version 7 to 40 whose 18-bit code (6 data bits, 12 BCH bits) is within 3 bits. */
    public static Version decodeVersion(int bits) {
        int best = 0;
        int bestDistance = 4;
        for (int number = 7; number <= 40; number++) {
            int code = (number << 12) | FormatInfo.bchRemainder(number << 12, 0x1F25);
            int distance = Integer.bitCount(code ^ bits);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = number;
            }
        }
        return best == 0 ? null : Version.getVersionForNumber(best);
    }

    public int bit(int x, int y) {
        return (mirrored ? matrix.get(y, x) : matrix.get(x, y)) ? 1 : 0;
    }
}
