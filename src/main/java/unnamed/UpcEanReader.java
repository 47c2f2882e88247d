package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.Map;

/**
 * Reads UPC/EAN barcodes from the rows of a binarized image. A symbol is a start guard (bar,
 * space, bar), digits of four bars and spaces seven modules wide, and an end guard; decodeMiddle
 * reads what lies between the guards.
 */
public abstract class UpcEanReader {
    /** Widths of the start and end guards. */
    public static final int[] guardWidths = {1, 1, 1};
    public static final int[] middlePattern = {1, 1, 1, 1, 1};
    /** Widths of the four elements of digits 0 to 9 in L code; R code has the same widths. */
    public static final int[][] digitPatterns = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
    /** The L codes, then at 10 + digit the G codes, which are the L widths reversed. */
    public static final int[][] digitPatternsWithParity = new int[20][];
    /** Most a run may be off its pattern width, and most the runs may be off on average, in modules. */
    static final float MAX_RUN_MISMATCH = 0.7f;
    static final float MAX_MEAN_MISMATCH = 0.48f;

    static {
        for (int digit = 0; digit < 10; digit++) {
            int[] l = digitPatterns[digit];
            digitPatternsWithParity[digit] = l;
            digitPatternsWithParity[10 + digit] = new int[]{l[3], l[2], l[1], l[0]};
        }
    }

    /** Reads the digits after the start guard into result; returns where the end guard starts. */
    public abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws PreallocatedException;

    public abstract BarcodeFormat getBarcodeFormat();

    /**
     * Tries rows from the middle of the image outwards, each forwards and then reversed: 15 rows,
     * or every row with the TRY_HARDER hint.
     */
    public Result decode(BinaryBitmap image, Map hints) throws FormatException, PreallocatedException {
        int width = image.getWidth();
        int height = image.getHeight();
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        int step = Math.max(1, height / (tryHarder ? 256 : 32));
        int rows = tryHarder ? height : 15;
        BitArray row = new BitArray(width);
        for (int i = 0; i < rows; i++) {
            int offset = (i + 1) / 2 * step;
            int y = height / 2 + ((i & 1) == 0 ? offset : -offset);
            if (y < 0 || y >= height) {
                break;
            }
            try {
                row = image.getBlackRow(y, row);
            } catch (NotFoundException e) {
                continue;
            }
            for (int pass = 0; pass < 2; pass++) {
                if (pass == 1) {
                    row.reverse();
                }
                try {
                    Result result = decodeRow(y, row, hints);
                    if (pass == 1) {
                        // The points were found in the reversed row; map them back.
                        ResultPoint[] points = result.getResultPoints();
                        for (int k = 0; k < points.length; k++) {
                            points[k] = new ResultPoint(width - points[k].getX() - 1, points[k].getY());
                        }
                    }
                    return result;
                } catch (ReaderException | ChecksumException e) {
                    // try the other direction, then the next row
                }
            }
        }
        throw PreallocatedException.obtain();
    }

    public Result decodeRow(int rowNumber, BitArray row, Map hints) throws FormatException, ChecksumException, PreallocatedException {
        return decodeRowWithStart(rowNumber, row, findStartGuard(row), hints);
    }

    /** A start guard with a quiet zone before it at least as wide as the guard. */
    static int[] findStartGuard(BitArray row) throws PreallocatedException {
        int offset = 0;
        while (true) {
            int[] range = findGuardPattern(row, offset, false, guardWidths, new int[3]);
            int quietStart = range[0] - (range[1] - range[0]);
            if (quietStart >= 0 && row.isRange(quietStart, range[0], false)) {
                return range;
            }
            offset = range[1];
        }
    }

    public Result decodeRowWithStart(int rowNumber, BitArray row, int[] startRange, Map hints) throws FormatException, ChecksumException, PreallocatedException {
        StringBuilder digits = new StringBuilder(20);
        int[] endRange = decodeEnd(row, decodeMiddle(row, startRange, digits));
        // The end guard needs a quiet zone after it as wide as itself.
        int quietEnd = endRange[1] + (endRange[1] - endRange[0]);
        if (quietEnd >= row.getSize() || !row.isRange(endRange[1], quietEnd, false)) {
            throw PreallocatedException.obtain();
        }
        String text = digits.toString();
        if (text.length() < 8) {
            throw FormatException.getInstance();
        }
        if (!checkChecksum(text)) {
            throw ChecksumException.getChecksumInstance();
        }
        ResultPoint[] points = {
                new ResultPoint((startRange[0] + startRange[1]) / 2.0f, rowNumber),
                new ResultPoint((endRange[0] + endRange[1]) / 2.0f, rowNumber)};
        return new Result(text, null, points, getBarcodeFormat(), System.currentTimeMillis());
    }

    public int[] decodeEnd(BitArray row, int endStart) throws PreallocatedException {
        return findGuardPattern(row, endStart, false, guardWidths, new int[3]);
    }

    public boolean checkChecksum(String digits) throws FormatException {
        return checkStandardChecksum(digits);
    }

    /**
     * The last digit checks the others: weighting them 3, 1, 3, ... from the right, the weighted
     * sum plus the check digit is a multiple of 10. A character that is not a digit throws.
     */
    public static boolean checkStandardChecksum(String digits) throws FormatException {
        int sum = 0;
        for (int i = digits.length() - 1, weight = 1; i >= 0; i--, weight = 4 - weight) {
            int digit = digits.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getInstance();
            }
            sum += digit * weight;
        }
        return !digits.isEmpty() && sum % 10 == 0;
    }

    /**
     * Finds the first runs from rowOffset, starting with a white run if whiteFirst and a black one
     * otherwise, whose widths match pattern; counters receives the widths. Returns the range.
     */
    public static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws PreallocatedException {
        int n = pattern.length;
        int start = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int pos = start;
        for (int i = 0; i < n; i++) {
            pos = readRun(row, pos, counters, i);
        }
        while (mismatch(counters, pattern) >= MAX_MEAN_MISMATCH) {
            // Drop one bar and one space, so the runs still start with the same colour.
            start += counters[0] + counters[1];
            System.arraycopy(counters, 2, counters, 0, n - 2);
            pos = readRun(row, pos, counters, n - 2);
            pos = readRun(row, pos, counters, n - 1);
        }
        return new int[]{start, pos};
    }

    /** Reads the runs of one digit at rowOffset into counters; returns the best matching pattern's index. */
    public static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws PreallocatedException {
        int pos = rowOffset;
        for (int i = 0; i < counters.length; i++) {
            pos = readRun(row, pos, counters, i);
        }
        int best = -1;
        float bestMismatch = MAX_MEAN_MISMATCH;
        for (int i = 0; i < patterns.length; i++) {
            float m = mismatch(counters, patterns[i]);
            if (m < bestMismatch) {
                bestMismatch = m;
                best = i;
            }
        }
        if (best < 0) {
            throw PreallocatedException.obtain();
        }
        return best;
    }

    /** Stores the width of the run of one colour at pos in runs[i]; returns where the run ends. */
    static int readRun(BitArray row, int pos, int[] runs, int i) throws PreallocatedException {
        if (pos >= row.getSize()) {
            throw PreallocatedException.obtain();
        }
        int end = row.get(pos) ? row.getNextUnset(pos) : row.getNextSet(pos);
        runs[i] = end - pos;
        return end;
    }

    /**
     * The mean distance of the runs from the pattern's widths, in modules; Float.MAX_VALUE when a
     * run is off by more than MAX_RUN_MISMATCH or the runs are narrower than one pixel a module.
     */
    static float mismatch(int[] runs, int[] pattern) {
        int total = 0;
        int modules = 0;
        for (int i = 0; i < runs.length; i++) {
            total += runs[i];
            modules += pattern[i];
        }
        if (total < modules) {
            return Float.MAX_VALUE;
        }
        float module = (float) total / modules;
        float sum = 0;
        for (int i = 0; i < runs.length; i++) {
            float off = Math.abs(runs[i] / module - pattern[i]);
            if (off > MAX_RUN_MISMATCH) {
                return Float.MAX_VALUE;
            }
            sum += off;
        }
        return sum / modules;
    }
}
