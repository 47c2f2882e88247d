package unnamed;

/**
 * A PDF417 row-indicator codeword (value, bucket, row), or the barcode metadata a row indicator
 * column gives: columns, upper and lower row counts (value is the lower count, row the total) and
 * the error correction level.
 */
public final class CodeEntry {
    public int value;
    public int bucket;
    public int row;
    public int upperRows;
    public int level;
    public int columns;

    public CodeEntry(int columns, int upperRows, int lowerRows, int level, int bucket) {
        this.columns = columns;
        this.upperRows = upperRows;
        this.value = lowerRows;
        this.row = upperRows + lowerRows;
        this.level = level;
        this.bucket = bucket;
    }

    /** A row indicator's row number: three rows per value step, plus the bucket's share. */
    public void updateRow() {
        row = (value / 30) * 3 + bucket / 3;
    }
}
