package unnamed;

/** A font request's outcome as FontRequestWorker reports it; -3 is FAIL_REASON_FONT_LOAD_ERROR. */
public final class ScanResult2 {
    public final int result;

    public ScanResult2(int result) {
        this.result = result;
    }
}
