/*
 * Puts the statistics of the analysed days on the glucose curve and adds a close button in the
 * bottom-end corner. The same ActionRunnable is pushed as a back handler and handed to the
 * button's listener, so the back key and the button close the panel through one path.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.xuetang.xt.R;

import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;

/** Shows the statistics of the analysed days on the curve, with a button to close them. */
public abstract class StatsScreen {
    public static void show(MainActivity activity) {
        GlucoseCurve curve = activity.curve;
        // The flag goes up before requestRender, so the frame it asks for already draws the
        // statistics.
        curve.showingStats = true;
        curve.requestRender();
        Button close = PlainViews.buttonFromRes(activity, R.string.closename);
        ContentView panel = new ContentView(activity, true, new DialogCallbacks(15), new View[]{close});
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        ActionRunnable end = new ActionRunnable(panel, activity, 1);
        // The handler is pushed before the button's listener is made, so both hold the same
        // runnable.
        MainActivity.pushBackHandler(end);
        close.setOnClickListener(new BackStackCloseListener(activity, end, 0));
    }
}
