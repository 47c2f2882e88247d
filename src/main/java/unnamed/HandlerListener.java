package unnamed;

/**
 * The message callback of FeedbackView's scanner-thread constructor (the barcode decoder thread
 * merged into that class), which nothing in the app uses.
 */
public final class HandlerListener {
    public final FeedbackView owner;

    public HandlerListener(FeedbackView owner) {
        this.owner = owner;
    }
}
