/*
 * Opens a centered pick-one panel with one button row per item plus a cancel row; each item button
 * reports its index and text through the callback.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.xuetang.xt.R;

import tk.gardetor.MainActivity;

/** Lets the user pick one of the items; the callback hears the pick. */
public abstract class EntryEditor {
    public static void open(MainActivity activity, String[] items, View anchor, Object selected, EditCallback callback) {
        // One extra row holds the cancel button, so three items give four rows.
        View[][] rows = new View[items.length + 1][];
        Button[] buttons = new Button[items.length];
        for (int i = 0; i < items.length; i++) {
            buttons[i] = PlainViews.button(activity, items[i]);
            rows[i] = new View[]{buttons[i]};
        }
        Button cancel = PlainViews.buttonFromRes(activity, R.string.cancel);
        rows[items.length] = new View[]{cancel};
        ContentView panel = new ContentView(activity, true, new DialogCallbacks(1), (Object[][]) rows);
        // A pick, Back and cancel all end the panel through this one close task, which is given
        // the panel and the anchor.
        RemoveViewTask close = new RemoveViewTask(panel, anchor, 0);
        for (int i = 0; i < items.length; i++) {
            // Each button is its own text source, so a pick reports that item's index and label.
            buttons[i].setOnClickListener(new EditSaveListener(close, callback, buttons[i], i));
        }
        panel.setBackgroundResource(R.drawable.dialogbackground);
        // The anchor and all of its children stay disabled while the panel is open.
        DialogHelper.setViewEnabled(anchor, false);
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Pushed so that Back closes the panel; a pick pops it again in EditSaveListener.
        MainActivity.pushBackHandler(close);
        cancel.setOnClickListener(new BackStackCloseListener(activity, close, 0));
    }
}
