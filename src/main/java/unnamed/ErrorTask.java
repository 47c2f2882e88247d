package unnamed;

/**
 * Shows a failed feedback request on the main thread: loading ends and the error's message
 * appears. Kind 2 is a request of the feedback screens (TaskRunner 9's upload, ItemClickListener).
 */
public final class ErrorTask implements Runnable {
    public final FeedbackView view;
    public final ApiException error;

    public ErrorTask(FeedbackView view, ApiException error, int kind) {
        this.view = view;
        this.error = error;
    }

    @Override
    public void run() {
        view.setLoading(false);
        view.showError(error.getMessage());
    }
}
