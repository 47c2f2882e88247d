package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

import tk.gardetor.Applic;

/**
 * Kind 0 loads "my feedback" on a worker thread; TaskRunner 10 shows the list on the main thread,
 * and a failure is told in a toast. Kind 1 is the preview task of FeedbackView's scanner-thread
 * constructor, which nothing starts; it does nothing.
 */
public final class WorkerTask implements Runnable {
    public final FeedbackView view;
    public final int kind;

    public WorkerTask(FeedbackView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) return;
        try {
            ArrayList<JSONObject> list = ((SupportApiClient) view.apiClient).fetchFeedbackList();
            Applic.post(new TaskRunner(10, view, list));
        } catch (ApiException e) {
            Applic.toast(e.getMessage());
        }
    }
}
