/*
 * Handles the feedback form's submit button: it checks the fields, locks the form and sends it on
 * a worker thread. Results come back to the main thread through Applic.post. The view's loading
 * flag stops a second submit while one is running, and both buttons stay disabled until the send
 * fails.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

import tk.gardetor.Applic;

/**
 * The feedback form's submit button. The type is device or app by the first two radio buttons,
 * else other. The form is sent with the uploaded screenshot URLs on a worker thread; success opens
 * "my feedback", failure shows the server's message and re-enables the form.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final FeedbackView view;
    public final RadioButton deviceButton;
    public final RadioButton appButton;
    public final EditText titleInput;
    public final EditText detailInput;
    public final EditText contactInput;
    public final Button submitButton;
    public final Button screenshotButton;

    public SubmitClickListener(FeedbackView view, RadioButton deviceButton, RadioButton appButton, EditText titleInput, EditText detailInput, EditText contactInput, Button submitButton, Button screenshotButton) {
        this.view = view;
        this.deviceButton = deviceButton;
        this.appButton = appButton;
        this.titleInput = titleInput;
        this.detailInput = detailInput;
        this.contactInput = contactInput;
        this.submitButton = submitButton;
        this.screenshotButton = screenshotButton;
    }

    @Override
    public void onClick(View clicked) {
        final FeedbackView view = this.view;
        // A click during a send is ignored, so one form is never posted twice.
        if (view.loading) return;
        // When neither of the first two buttons is checked, the type is "other".
        final String type = deviceButton.isChecked() ? "device" : (appButton.isChecked() ? "app" : "other");
        final String title = FeedbackView.textOf(titleInput);
        final String content = FeedbackView.textOf(detailInput);
        final String contact = FeedbackView.textOf(contactInput);
        if (title.isEmpty() || content.isEmpty()) {
            // When both fields are empty, only the title message is shown.
            view.showError(title.isEmpty() ? "请填写标题" : "请填写详细描述");
            return;
        }
        ((View) view.messageView).setVisibility(View.GONE);
        view.setLoading(true);
        submitButton.setEnabled(false);
        screenshotButton.setEnabled(false);
        // The copy fixes the screenshot list at this click, so screenshots added during the upload
        // do not change the request.
        final ArrayList<String> images = new ArrayList<>((ArrayList<String>) view.screenshots);
        // The network call runs off the main thread; UI changes after it go back through
        // Applic.post.
        new Thread(() -> {
            try {
                ((SupportApiClient) view.apiClient).submitFeedback(type, title, content, contact, images);
                // On success the buttons are left disabled because the view moves on to the user's
                // feedback list.
                Applic.post(() -> {
                    view.setLoading(false);
                    Applic.toast("反馈已提交");
                    view.showMyFeedback();
                });
            } catch (ApiException e) {
                // Only an ApiException gets this path: the form is unlocked so the user can
                // correct it and resend.
                Applic.post(() -> {
                    view.setLoading(false);
                    submitButton.setEnabled(true);
                    screenshotButton.setEnabled(true);
                    view.showError(e.getMessage());
                });
            }
        }, "feedback-submit").start();
    }
}
