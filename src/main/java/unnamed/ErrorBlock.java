package unnamed;

/** One Reed-Solomon block of a QR symbol: its data codeword count and all its codewords. */
public final class ErrorBlock {
    public final int dataCount;
    public final byte[] codewords;

    public ErrorBlock(int dataCount, byte[] codewords) {
        this.dataCount = dataCount;
        this.codewords = codewords;
    }
}
