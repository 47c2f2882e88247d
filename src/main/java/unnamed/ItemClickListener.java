package unnamed;

import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;

import tk.gardetor.Applic;

/**
 * A card in "my feedback": a click loads that feedback on a worker thread (the list already holds
 * every detail) and posts TaskRunner 11 to show it, or the error.
 */
public final class ItemClickListener implements View.OnClickListener, Runnable {
    public final FeedbackView view;
    public final long id;

    public ItemClickListener(FeedbackView view, long id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        new Thread(this, "feedback-detail").start();
    }

    @Override
    public void run() {
        try {
            ArrayList<JSONObject> list = ((SupportApiClient) view.apiClient).fetchFeedbackList();
            for (JSONObject item : list) {
                if (item.optLong("id", 0L) == id) {
                    Applic.post(new TaskRunner(11, view, item));
                    return;
                }
            }
            Applic.post(new ErrorTask(view, new ApiException("反馈不存在", 404, null), 2));
        } catch (ApiException e) {
            Applic.post(new ErrorTask(view, e, 2));
        }
    }
}
