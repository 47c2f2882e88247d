/*
 * Decodes four UPC/EAN symbologies in one class, chosen by variant. Variant 0 reads EAN-13, 1
 * reads UPC-E, 2 reads EAN-8, and 3 reads UPC-A by running an inner variant-0 reader and dropping
 * its leading zero. Each overridden step switches on variant and either does that variant's own
 * work or defers to UpcEanReader. decodeMiddle appends digits to the caller's StringBuilder and
 * returns the row position after them. For UPC-E, decodeEnd and checkChecksum also differ. The
 * counter array in state is reused by every call on one instance.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

import java.util.Map;

public final class UpcEanVariantReader extends UpcEanReader {

    /**
     * Variant 0 looks up its parity mask here, and the index of the match becomes the leading
     * digit.
     */
    public static final int[] parityPatterns;
    /**
     * The end guard that decodeEnd searches for in variant 1.
     */
    public static final int[] guardPattern;
    /**
     * Variant 1 matches its parity mask here. The row index becomes the number-system digit (0 or
     * 1) and the column becomes the check digit.
     */
    public static final int[][] parityTable;
    public final int variant;
    // counters for variants 0 to 2, the wrapped EAN-13 reader for variant 3
    public final Object state;

    /**
     * Variant 3 gets a nested variant-0 reader. Variants 1 and 2, and any other value, get a fresh
     * four-slot counter array.
     */
    public UpcEanVariantReader(int variant) {
        super();
        this.variant = variant;
        switch (variant) {
            case 1:
                this.state = new int[4];
                return;
            case 2:
                this.state = new int[4];
                return;
            case 3:
                this.state = new UpcEanVariantReader(0);
                return;
            default:
                this.state = new int[4];
                return;
        }
    }

    static {
        parityPatterns = new int[]{0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
        guardPattern = new int[]{1, 1, 1, 1, 1, 1};
        parityTable = new int[][]{
                {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
                {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
        };
    }

    /**
     * Turns an EAN-13 result that starts with '0' into UPC-A by dropping that digit, e.g.
     * 0012345678905 becomes 012345678905. The copy keeps the result points and any metadata, with
     * null raw bytes and timestamp 0. Any other first digit throws FormatException, and empty text
     * throws from charAt.
     */
    public static Result convertToUpcA(Result result) throws FormatException {
        String text = result.getText();
        if (text.charAt(0) == '0') {
            Result converted = new Result(text.substring(1), null, result.getResultPoints(), BarcodeFormat.UPC_A, 0);
            Map metadata = result.getResultMetadata();
            if (metadata != null) {
                converted.putAllMetadata(metadata);
            }
            return converted;
        }
        throw FormatException.getInstance();
    }

    @Override
    public final int decodeMiddle(BitArray row, int[] startEndRange, StringBuilder resultString) throws PreallocatedException {
        int variant = this.variant;
        int[][] lPatterns = UpcEanReader.digitPatternsWithParity;
        int[] middleGuardPattern = UpcEanReader.middlePattern;
        int[][] rPatterns = UpcEanReader.digitPatterns;

        int bestMatch;
        int index;
        int pos;

        switch (variant) {
            case 0: {
                int[] counters = (int[]) this.state;
                // Counters are zeroed before the first digit. decodeDigit fills them, and their
                // sum is that digit's width, which moves pos past it.
                counters[0] = 0;
                counters[1] = 0;
                counters[2] = 0;
                counters[3] = 0;
                int width = row.getSize();
                pos = startEndRange[1];
                int parityMask = 0;
                // The loop also stops at the row end, so a short row yields fewer than six digits.
                for (index = 0; index < 6 && pos < width; index++) {
                    bestMatch = decodeDigit(row, counters, pos, lPatterns);
                    // Matches of 10 and above are the other-parity patterns. bestMatch % 10 is the
                    // digit, and the bit at 5 - index records the parity. For example,
                    // other-parity digits at indexes 1 and 3 give a mask of 16 | 4 = 20.
                    char c = (char) ((bestMatch % 10) + 48);
                    resultString.append(c);
                    for (int counter : counters) {
                        pos += counter;
                    }
                    if (bestMatch >= 10) {
                        parityMask |= 1 << (5 - index);
                    }
                }
                // the parity of the first six digits gives the leading digit
                for (index = 0; index < 10; index++) {
                    if (parityMask == parityPatterns[index]) {
                        char nsd = (char) (0x30 + index);
                        resultString.insert(0, nsd);

                        // Middle separation pattern
                        int tmpPos = findGuardPattern(row, pos, true, middleGuardPattern, new int[5])[1];
                        // The right half starts after the middle guard. These digits carry no
                        // parity, so bestMatch is used as is.
                        for (int digit = 0; digit < 6 && tmpPos < width; digit++) {
                            bestMatch = decodeDigit(row, counters, tmpPos, rPatterns);
                            char c = (char) (bestMatch + 48);
                            resultString.append(c);
                            for (int counter : counters) {
                                tmpPos += counter;
                            }
                        }
                        // Returns the position after the right half, not the row end.
                        return tmpPos;
                    }
                }
                // When no entry equals the mask, the row is rejected with a preallocated
                // exception.
                throw PreallocatedException.obtain();
            }
            case 1: {
                int[] counters = (int[]) this.state;
                counters[0] = 0;
                counters[1] = 0;
                counters[2] = 0;
                counters[3] = 0;
                int width = row.getSize();
                pos = startEndRange[1];
                int parityMask = 0;
                for (index = 0; index < 6 && pos < width; index++) {
                    bestMatch = decodeDigit(row, counters, pos, lPatterns);
                    char c = (char) ((bestMatch % 10) + 48);
                    resultString.append(c);
                    for (int counter : counters) {
                        pos += counter;
                    }
                    if (bestMatch >= 10) {
                        parityMask |= 1 << (5 - index);
                    }
                }
                // number system and check digit both come from the parity table
                for (index = 0; index <= 1; index++) {
                    for (int digit = 0; digit < 10; digit++) {
                        // The first match wins: row 0 is tried for all ten digits before row 1.
                        // The six digits then gain the number system in front and the check digit
                        // at the end, eight characters in all.
                        if (parityMask == parityTable[index][digit]) {
                            char nsd = (char) (0x30 + index);
                            resultString.insert(0, nsd);
                            char lsd = (char) (0x30 + digit);
                            resultString.append(lsd);
                            // Returns right after the sixth digit, and decodeEnd then looks for
                            // the closing guard.
                            return pos;
                        }
                    }
                }
                throw PreallocatedException.obtain();
            }
            case 2: {
                int[] counters = (int[]) this.state;
                counters[0] = 0;
                counters[1] = 0;
                counters[2] = 0;
                counters[3] = 0;
                int width = row.getSize();
                pos = startEndRange[1];
                // EAN-8 reads four digits, then the middle guard, then four more, all from the
                // no-parity patterns. There is no parity mask and no leading digit to derive.
                for (index = 0; index < 4 && pos < width; index++) {
                    bestMatch = decodeDigit(row, counters, pos, rPatterns);
                    char c = (char) (bestMatch + 48);
                    resultString.append(c);
                    for (int counter : counters) {
                        pos += counter;
                    }
                }
                pos = findGuardPattern(row, pos, true, middleGuardPattern, new int[5])[1];
                for (index = 0; index < 4 && pos < width; index++) {
                    bestMatch = decodeDigit(row, counters, pos, rPatterns);
                    char c = (char) (bestMatch + 48);
                    resultString.append(c);
                    for (int counter : counters) {
                        pos += counter;
                    }
                }
                return pos;
            }
            default: {
                // Any other variant, normally 3, hands the middle to the wrapped reader.
                return ((UpcEanVariantReader) this.state).decodeMiddle(row, startEndRange, resultString);
            }
        }
    }

    @Override
    public final BarcodeFormat getBarcodeFormat() {
        // Variant 3, and any value above 2, reports UPC_A.
        switch (this.variant) {
            case 0:
                return BarcodeFormat.EAN_13;
            case 1:
                return BarcodeFormat.UPC_E;
            case 2:
                return BarcodeFormat.EAN_8;
            default:
                return BarcodeFormat.UPC_A;
        }
    }

    @Override
    public Result decode(BinaryBitmap image, Map hints) throws FormatException, PreallocatedException {
        switch (variant) {
            case 3:
                // The inner EAN-13 result is converted, so a leading digit other than 0 makes the
                // UPC-A decode fail.
                return UpcEanVariantReader.convertToUpcA(((UpcEanVariantReader) state).decode(image, hints));
            default:
                return super.decode(image, hints);
        }
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map hints) throws FormatException, ChecksumException, PreallocatedException {
        switch (variant) {
            case 3:
                // Row decoding wraps the inner reader's result the same way.
                return UpcEanVariantReader.convertToUpcA(((UpcEanVariantReader) state).decodeRow(rowNumber, row, hints));
            default:
                return super.decodeRow(rowNumber, row, hints);
        }
    }

    @Override
    public boolean checkChecksum(String str) throws FormatException {
        switch (variant) {
            // For UPC-E, the eight-character result is expanded to the 12-digit UPC-A form before
            // the standard check, and the last of the six middle digits decides where the zeros
            // go. For example, 01234565 has middle 123456 ending in 6, so it becomes 0 + 12345 +
            // 0000 + 6 + check 5 = 012345000065.
            case 1: {
                char[] middleDigits = new char[6];
                // str needs at least seven characters here, or getChars throws. Without an eighth
                // character, no check digit is appended.
                str.getChars(1, 7, middleDigits, 0);
                StringBuilder sb = new StringBuilder(12);
                sb.append(str.charAt(0));
                char lastChar = middleDigits[5];
                // Each branch writes ten digits after the number system, eleven in all. For
                // example, a last digit of 1 gives two digits, then 1, then 0000, then three more.
                switch (lastChar) {
                    case '0':
                    case '1':
                    case '2':
                        sb.append(middleDigits, 0, 2);
                        sb.append(lastChar);
                        sb.append("0000");
                        sb.append(middleDigits, 2, 3);
                        break;
                    case '3':
                        sb.append(middleDigits, 0, 3);
                        sb.append("00000");
                        sb.append(middleDigits, 3, 2);
                        break;
                    case '4':
                        sb.append(middleDigits, 0, 4);
                        sb.append("00000");
                        sb.append(middleDigits[4]);
                        break;
                    default:
                        sb.append(middleDigits, 0, 5);
                        sb.append("0000");
                        sb.append(lastChar);
                        break;
                }
                if (str.length() >= 8) {
                    char checkChar = str.charAt(7);
                    sb.append(checkChar);
                }
                return UpcEanReader.checkStandardChecksum(sb.toString());
            }
            default:
                return super.checkChecksum(str);
        }
    }

    @Override
    public int[] decodeEnd(BitArray row, int endStart) throws PreallocatedException {
        switch (variant) {
            // UPC-E ends with its own guard, searched for with a six-slot counter array, instead
            // of using the parent's decodeEnd.
            case 1:
                int[] counters = new int[6];
                return UpcEanReader.findGuardPattern(row, endStart, true, guardPattern, counters);
            default:
                return super.decodeEnd(row, endStart);
        }
    }

    @Override
    public Result decodeRowWithStart(int rowNumber, BitArray row, int[] startRange, Map hints) throws FormatException, ChecksumException, PreallocatedException {
        switch (variant) {
            // The given start range goes to the inner reader unchanged, and its result is
            // converted to UPC-A.
            case 3:
                return UpcEanVariantReader.convertToUpcA(((UpcEanVariantReader) state).decodeRowWithStart(rowNumber, row, startRange, hints));
            default:
                return super.decodeRowWithStart(rowNumber, row, startRange, hints);
        }
    }
}
