package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.xuetang.xt.R;

import tk.gardetor.Applic;
import tk.gardetor.CheckDirectionBox;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * After a help the menu opened: 7 (statistics) offers the statistics of the last days (with or
 * without the whole history) and the summary graph, 8 (watch) shows the watch panel; the menu
 * comes back either way.
 */
public final class ActivityAction implements HelpCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(View view) {
        activity.setMenuShown(true);
        if (kind == 7) {
            CheckDirectionBox history = PlainViews.getCheckBox(activity, "History", Natives.getAnalysehistory());
            Button days = PlainViews.buttonFromRes(activity, R.string.days);
            Button summary = PlainViews.button(activity, "Summary");
            ContentView chooser = new ContentView(activity, true, new DialogCallbacks(15), new View[]{history}, new View[]{days, summary});
            chooser.setBackgroundResource(R.drawable.dialogbackground);
            activity.addContentView(chooser, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            MainActivity.pushBackHandler(new ActionRunnable(chooser, activity, 0));
            days.setOnClickListener(new DaysDialogClickListener(activity, history, chooser));
            summary.setOnClickListener(new DaysDialogClickListener(history, activity, chooser));
        } else if (kind == 8) {
            Applic.app.watch.show(activity);
        }
    }
}
