package unnamed;

/**
 * Options of a Play services code scan: the barcode format flags (256 QR code, 16 Data Matrix).
 */
public final class ScanOptions {
    public final int formats;

    public ScanOptions(int formats) {
        this.formats = formats;
    }
}
