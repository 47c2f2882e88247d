package unnamed;

/**
 * The feedback overlay's Back handler, held in FeedbackView.backHandler while the overlay is open: Back
 * closes the overlay.
 */
public final class FeedbackBackAction implements Runnable {
    public final FeedbackView view;

    public FeedbackBackAction(FeedbackView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.dismiss(false);
    }
}
