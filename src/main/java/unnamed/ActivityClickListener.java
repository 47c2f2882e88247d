/*
 * Dispatches a button click by the kind fixed at construction. Kinds 6, 10, 11, 14 and 20 each
 * open a help overlay with one string resource, and kind 9 calls the watch's start. Any other kind
 * builds a full-screen feedback overlay. That path hands the overlay's views to a FeedbackView,
 * pushes a Back handler and sets it as the current one. Only then does it ask it to show its main
 * page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.xuetang.xt.R;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

/**
 * Buttons that open another screen: help for the device list (6), the watch (9 status, 10
 * shortcuts, 11 help), the label grid (14) and the food search (20); 27 the feedback screens.
 */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Set once by the creator; any kind without a case, 27 included, takes the feedback branch.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
                HelpOverlay.showHelpSimple(R.string.sensorhelp, activity);
                break;
            case 9:
                // Asks the watch app again whether it is there.
                Applic.app.watch.start();
                break;
            case 10:
                HelpOverlay.showHelpSimple(R.string.shortcuthelp, activity);
                break;
            case 11:
                HelpOverlay.showHelpSimple(R.string.watchinfo, activity);
                break;
            case 14:
                HelpOverlay.showHelpSimple(R.string.newamount, activity);
                break;
            case 20:
                HelpOverlay.showHelpSimple(R.string.exchangehelp, activity);
                break;
            // Reached by every kind without a case, not just 27, so an unlisted kind opens the
            // feedback screen rather than doing nothing.
            default: {
                FeedbackView feedback = new FeedbackView(activity);
                // The vertical container sits inside a ScrollView so that content taller than the
                // screen can scroll; the overlay paints the card background and fills the
                // activity.
                LinearLayout container = new LinearLayout(activity);
                container.setOrientation(LinearLayout.VERTICAL);
                ScrollView scroll = new ScrollView(activity);
                scroll.addView(container);
                FrameLayout overlay = new FrameLayout(activity);
                overlay.setBackgroundColor(CardScreenStyle.backgroundColor);
                overlay.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Both views are given to the feedback object before its page is shown, so
                // showMainFeedback runs with its container and overlay already set.
                feedback.container = container;
                feedback.dialogView = overlay;
                activity.addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                feedback.backHandler = new FeedbackBackAction(feedback);
                // The same FeedbackBackAction object is stored in the feedback and pushed, so the
                // handler the feedback holds is the one Back triggers.
                MainActivity.pushBackHandler((FeedbackBackAction) feedback.backHandler);
                // Made the static current feedback just before its main page is shown.
                FeedbackView.current = feedback;
                feedback.showMainFeedback();
            }
        }
    }
}
