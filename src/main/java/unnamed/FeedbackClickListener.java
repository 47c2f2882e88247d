/*
 * Dispatches clicks for a FeedbackView by the action code fixed at construction. Codes 0 to 3 call
 * showMainFeedback, 4, 5 and 7 call showMyFeedback, and 8 dismisses the view. Code 6 rebuilds the
 * container as a form. Any other code, such as the 9 given to the form's screenshot button, opens
 * a system image picker. The form stores its counter label, message view and progress bar on the
 * FeedbackView, and it passes its inputs and buttons to a SubmitClickListener.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tk.gardetor.MainActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final FeedbackView owner;

    public FeedbackClickListener(FeedbackView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FeedbackView owner = this.owner;
        switch (action) {
            // Four codes lead to the same call, so buttons built with any of them behave alike
            // here.
            case 0:
                owner.showMainFeedback();
                return;
            case 1:
                owner.showMainFeedback();
                return;
            case 2:
                owner.showMainFeedback();
                return;
            case 3:
                owner.showMainFeedback();
                return;
            case 4:
                owner.showMyFeedback();
                return;
            case 5:
                owner.showMyFeedback();
                return;
            case 6:
                {
                    // The form starts from an empty container and screenshot list. Loading is
                    // cleared so the picker branch below accepts taps again.
                    FeedbackView feedback = this.owner;
                    ((LinearLayout) feedback.container).removeAllViews();
                    ((ArrayList) feedback.screenshots).clear();
                    feedback.loading = false;
                    ViewGroup container = (LinearLayout) feedback.container;
                    MainActivity activity = (MainActivity) feedback.activity;
                    // The title sits in the outer container with no margin, and the form follows
                    // it with a 16 dp margin.
                    container.addView(CardScreenStyle.title(activity, "\u63D0\u4EA4\u53CD\u9988"), CardScreenStyle.marginParams(0));
                    ViewGroup form = feedback.createContainer();
                    ((LinearLayout) feedback.container).addView(form, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 16.0F)));
                    form.addView(feedback.createLabel("\u7C7B\u578B"));
                    RadioGroup typeGroup = new RadioGroup(activity);
                    // The three radio buttons sit in one row. Their ids are 1, 2 and 3, and the
                    // first is checked by default.
                    typeGroup.setOrientation(LinearLayout.HORIZONTAL);
                    RadioButton deviceButton = CardScreenStyle.radio(1, activity, "\u8BBE\u5907");
                    RadioButton appButton = CardScreenStyle.radio(2, activity, "\u5E94\u7528");
                    RadioButton otherButton = CardScreenStyle.radio(3, activity, "\u5176\u4ED6");
                    deviceButton.setChecked(true);
                    typeGroup.addView(deviceButton);
                    typeGroup.addView(appButton);
                    typeGroup.addView(otherButton);
                    form.addView(typeGroup, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0F)));
                    form.addView(feedback.createLabel("\u6807\u9898"), CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0F)));
                    // Plain single-line text; the detail field below adds the multi-line flag.
                    EditText titleInput = feedback.createInput(InputType.TYPE_CLASS_TEXT);
                    titleInput.setHint("\u7B80\u8981\u63CF\u8FF0\u95EE\u9898");
                    form.addView(titleInput, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0F)));
                    form.addView(feedback.createLabel("\u8BE6\u7EC6\u63CF\u8FF0"), CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0F)));
                    // Multi-line text, beginning in the upper corner.
                    EditText detailInput = feedback.createInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    // At least four lines tall even when empty.
                    detailInput.setMinLines(4);
                    detailInput.setGravity(Gravity.TOP | Gravity.START);
                    detailInput.setHint("\u53D1\u751F\u4E86\u4EC0\u4E48\u3001\u5982\u4F55\u590D\u73B0\u2026");
                    form.addView(detailInput, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0F)));
                    form.addView(feedback.createLabel("\u8054\u7CFB\u65B9\u5F0F\uFF08\u53EF\u9009\uFF09"), CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0F)));
                    EditText contactInput = feedback.createInput(InputType.TYPE_CLASS_TEXT);
                    contactInput.setHint("\u624B\u673A\u53F7\u6216\u90AE\u7BB1");
                    form.addView(contactInput, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0F)));
                    // The counter label is stored on the FeedbackView so it is reachable outside
                    // this method, as are the message view and progress bar.
                    TextView screenshotLabel = feedback.createLabel("\u622A\u56FE\uFF1A0 / 9");
                    feedback.screenshotLabel = screenshotLabel;
                    form.addView(screenshotLabel, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0F)));
                    Button addScreenshotButton = CardScreenStyle.secondaryButton(activity, "\u6DFB\u52A0\u622A\u56FE");
                    form.addView(addScreenshotButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0F)));
                    // Action 9 matches no case, so taps reach the default branch that opens the
                    // image picker.
                    addScreenshotButton.setOnClickListener(new FeedbackClickListener(feedback, 9));
                    View messageView = CardScreenStyle.text(activity, "", 13.0F, Color.rgb(200, 60, 80), false);
                    feedback.messageView = messageView;
                    // The message view and the progress bar take no space until something makes
                    // them visible.
                    messageView.setVisibility(View.GONE);
                    form.addView((TextView) feedback.messageView, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 10.0F)));
                    View progressBar = new ProgressBar(activity);
                    feedback.progressBar = progressBar;
                    progressBar.setVisibility(View.GONE);
                    // Wrap-content size centered horizontally, so the progress bar does not
                    // stretch across the form.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    form.addView((ProgressBar) feedback.progressBar, params);
                    Button submitButton = CardScreenStyle.primaryButton(activity, "\u63D0\u4EA4");

                    form.addView(submitButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 14.0F)));
                    // The submit listener gets the first two radio buttons, the three text fields
                    // and both buttons of the form, but not the third radio button or the group.
                    submitButton.setOnClickListener(new SubmitClickListener(feedback, deviceButton, appButton, titleInput, detailInput, contactInput, submitButton, addScreenshotButton));

                    View backButton = CardScreenStyle.secondaryButton(activity, "\u8FD4\u56DE");
                    ((LinearLayout) feedback.container).addView(backButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0F)));
                    backButton.setOnClickListener(new FeedbackClickListener(feedback, 0));
                    return;
                }
            case 7:
                owner.showMyFeedback();
                return;
            case 8:
                owner.dismiss(true);
                return;
            default:
                // Taps are ignored while loading is set.
                if (!owner.loading) {
                    // Once nine screenshots are held, an error is shown and no picker opens.
                    if (((ArrayList) owner.screenshots).size() >= 9) {
                        owner.showError("\u6700\u591A 9 \u5F20\u622A\u56FE");
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // The pick is delivered to the activity's onActivityResult with request
                        // code 771.
                        try {
                            ((MainActivity) owner.activity)
                                    .startActivityForResult(Intent.createChooser(intent, "\u9009\u62E9\u622A\u56FE"),
                                    771);
                        } catch (Exception e) {
                            // For example, when no app handles the intent, startActivityForResult
                            // throws ActivityNotFoundException, which lands here.
                            owner.showError("\u65E0\u6CD5\u6253\u5F00\u56FE\u5E93");
                        }
                    }
                }
                return;
        }
    }
}
