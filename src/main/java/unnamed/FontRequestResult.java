package unnamed;

/** A font request's outcome as FontRequestWorker reports it; -3 is FAIL_REASON_FONT_LOAD_ERROR. */
public final class FontRequestResult {
    public final int result;

    public FontRequestResult(int result) {
        this.result = result;
    }
}
