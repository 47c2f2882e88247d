/*
 * Builds and manages a card-style feedback overlay for MainActivity. showMainFeedback and
 * showMyFeedback refill the container LinearLayout with CardScreenStyle widgets, and each click
 * goes to a FeedbackClickListener chosen by a number. showMyFeedback also starts a background
 * WorkerTask thread to load the list. showError and setLoading update the message and progress
 * views. dismiss detaches the dialog view, optionally pops the Back handler and clears the static
 * current reference. A second constructor stores camera, decoder and handler objects in the same
 * Object-typed fields.
 */
package unnamed;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.journeyapps.barcodescanner.Decoder;
import com.journeyapps.barcodescanner.Util;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import java.util.ArrayList;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

public final class FeedbackView {
  /**
   * Shared reference to the open instance; dismiss clears it only while it still points at that
   * same object.
   */
  public static FeedbackView current;

  public final Object screenshots;
  public Object screenshotLabel;

  public final Object activity;
  public Object container;
  public Object messageView;
  public Object progressBar;
  public Object dialogView;
  public Object apiClient;
  public Object backHandler;

  /**
   * Mirrors the last setLoading call even when there is no progressBar to show it.
   */
  public boolean loading = false;

  /**
   * Sets only screenshots, activity and apiClient. container must be assigned before any show
   * method, because those methods cast it to LinearLayout.
   */
  public FeedbackView(MainActivity activity) {
    this.screenshots = new ArrayList<>();
    this.activity = activity;
    this.apiClient = new SupportApiClient(2, activity);
  }

  /**
   * Sets backHandler, messageView and container, and activity here is a CameraInstance.
   * Util.validateMainThread runs before any of these three fields is assigned.
   */
  public FeedbackView(CameraInstance activity, Decoder messageView, Handler container) {
    this.backHandler = new Object();
    this.screenshots = new WorkerTask(this, 1);
    this.screenshotLabel = new HandlerListener(this);
    Util.validateMainThread();
    this.activity = activity;
    this.messageView = messageView;
    this.container = container;
  }

  public void showMainFeedback() {
    ((LinearLayout) container).removeAllViews();
    LinearLayout root = (LinearLayout) container;
    MainActivity activity = (MainActivity) this.activity;
    // Title, subtitle and three buttons are added in this order, each styled and spaced by
    // CardScreenStyle.
    root.addView(CardScreenStyle.title(activity, "问题反馈"), CardScreenStyle.marginParams(0));
    root.addView(CardScreenStyle.message(activity, "提交问题或查看管理员回复"), CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 8f)));

    View submitButton = CardScreenStyle.primaryButton(activity, "提交新反馈");
    root.addView(submitButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 20f)));
    // Each button's listener differs only by this number (6, 7 and 8 here, and 1 for Back in
    // showMyFeedback).
    submitButton.setOnClickListener(new FeedbackClickListener(this, 6));

    View myFeedbackButton = CardScreenStyle.secondaryButton(activity, "我的反馈");
    root.addView(myFeedbackButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 10f)));
    myFeedbackButton.setOnClickListener(new FeedbackClickListener(this, 7));

    View closeButton = CardScreenStyle.secondaryButton(activity, "关闭");
    root.addView(closeButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 10f)));
    closeButton.setOnClickListener(new FeedbackClickListener(this, 8));
  }

  /**
   * Returns a new, unattached vertical card that is not stored; the caller must attach it and
   * assign container before any show method.
   */
  public LinearLayout createContainer() {
    MainActivity activity = (MainActivity) this.activity;
    LinearLayout root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(
        CardScreenStyle.dp(activity, 18f),
        CardScreenStyle.dp(activity, 18f),
        CardScreenStyle.dp(activity, 18f),
        CardScreenStyle.dp(activity, 18f));
    root.setBackground(CardScreenStyle.roundedBackground(
        CardScreenStyle.cardColor,
        CardScreenStyle.dp(activity, 24f),
        CardScreenStyle.borderColor,
        1));
    return root;
  }

  public TextView createLabel(String text) {
    return CardScreenStyle.text((MainActivity) activity, text, 13f, CardScreenStyle.secondaryColor, false);
  }

  /**
   * inputType goes straight to EditText.setInputType, so the caller picks flags such as multi-line
   * or email text.
   */
  public EditText createInput(int inputType) {
    MainActivity activity = (MainActivity) this.activity;
    EditText input = new EditText(activity);
    input.setInputType(inputType);
    // Size is in scaled pixels, so it follows the user's font-size setting.
    input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    input.setTextColor(CardScreenStyle.textColor);
    input.setHintTextColor(CardScreenStyle.secondaryColor);
    input.setBackground(CardScreenStyle.roundedBackground(
        CardScreenStyle.inputColor,
        CardScreenStyle.dp(activity, 14f),
        CardScreenStyle.borderColor,
        1));
    input.setPadding(
        CardScreenStyle.dp(activity, 12f),
        CardScreenStyle.dp(activity, 10f),
        CardScreenStyle.dp(activity, 12f),
        CardScreenStyle.dp(activity, 10f));
    return input;
  }

  public static String textOf(EditText input) {
    // Gives an empty string for null text and trims surrounding whitespace, so callers can test
    // for empty input directly.
    return input.getText() == null ? "" : input.getText().toString().trim();
  }

  /**
   * The overlay's Back handler is popped only when notify is set and backHandler is still held
   * (Back itself pops it before calling here with notify false). backHandler is cleared either
   * way, so a second call does not pop again.
   */
  public void dismiss(boolean notify) {
    if (notify && (FeedbackBackAction) backHandler != null) {
      MainActivity.popBackHandler();
    }
    backHandler = null;
    // Removal from a parent is skipped when the dialog was never attached.
    FrameLayout dialog = (FrameLayout) dialogView;
    if (dialog != null) {
      ViewGroup parent = (ViewGroup) dialog.getParent();
      if (parent != null) {
        parent.removeView(dialog);
      }
      dialogView = null;
    }
    if (current == this) {
      current = null;
    }
  }

  public void showMyFeedback() {
    ((LinearLayout) container).removeAllViews();
    LinearLayout root = (LinearLayout) container;
    MainActivity activity = (MainActivity) this.activity;
    root.addView(CardScreenStyle.title(activity, "我的反馈"), CardScreenStyle.marginParams(0));

    ProgressBar loading = new ProgressBar(activity);
    root.addView(loading, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 20f)));

    View backButton = CardScreenStyle.secondaryButton(activity, "返回");
    root.addView(backButton, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12f)));
    backButton.setOnClickListener(new FeedbackClickListener(this, 1));

    // The list loads on a thread named feedback-list, so this returns at once with the spinner and
    // Back button already showing.
    new Thread(new WorkerTask(this, 0), "feedback-list").start();
  }

  /**
   * Without a messageView the text goes to Applic.toast instead. A null message shows the
   * built-in default text.
   */
  public void showError(String message) {
    TextView view = (TextView) messageView;
    if (view == null) {
      Applic.toast(message);
      return;
    }
    view.setText(message == null ? "出错了" : message);
    view.setVisibility(View.VISIBLE);
  }

  public void setLoading(boolean isLoading) {
    loading = isLoading;
    ProgressBar bar = (ProgressBar) progressBar;
    if (bar != null) {
      bar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
  }
}
