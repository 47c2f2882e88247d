/*
 * Shows a centered dialog panel for one label's weight and, when showPrecision is set, its
 * precision. open builds and attaches the panel, and the caller then fills the views and sets
 * selected. Save writes the typed numbers to the native layer for the label in selected, then
 * closes.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xuetang.xt.R;

import java.util.ArrayList;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/** The weight (and precision) editor of a label in the label grid. */
public final class LabelWeightEditor implements View.OnClickListener {
    /**
     * This flag is static, so it applies to every editor opened afterwards. It is read both when
     * the panel is built and when Save runs.
     */
    public static boolean showPrecision = true;
    public Context context;
    public ArrayList labels;
    public TextView nameView;
    public TextView weightView;
    public TextView precisionView;
    public Button deleteButton;
    /**
     * The label index that Save writes to. The caller must set it before Save can be pressed.
     */
    public int selected;
    public ContentView panel;
    public Runnable onClose;

    /** Builds the editor; the caller then fills it for the label it edits. */
    public void open(MainActivity activity, Runnable onClose, View anchor) {
        this.context = activity;
        this.onClose = onClose;
        nameView = PlainViews.label(activity, "");
        weightView = CurveView.createPlainEditText(activity);
        precisionView = CurveView.createPlainEditText(activity);
        precisionView.setVisibility(showPrecision ? View.VISIBLE : View.GONE);
        deleteButton = PlainViews.buttonFromRes(activity, R.string.delete);
        Button cancel = PlainViews.buttonFromRes(activity, R.string.cancel);
        Button save = PlainViews.buttonFromRes(activity, R.string.save);
        panel = new ContentView(activity, true, new DialogCallbacks(3), new View[]{nameView}, new View[]{weightView, precisionView}, new View[]{deleteButton, cancel, save});
        panel.setBackgroundResource(R.drawable.dialogbackground);
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MainActivity.pushBackHandler(new RemoveViewTask(panel, null, 0));
        deleteButton.setOnClickListener(new DialogClickListener(this, (Object) null, null, deleteButton, 4));
        cancel.setOnClickListener(new NoopClickListener(13));
        save.setOnClickListener(this);
    }

    /** Save: stores what was typed for the selected label and closes the editor. */
    @Override
    public void onClick(View view) {
        Natives.setweight(selected, Releaser.parseNumber(weightView.getText().toString()));
        if (showPrecision) {
            // Precision is written only when its field was shown, so a hidden field leaves the
            // stored precision untouched.
            Natives.setprec(selected, Releaser.parseNumber(precisionView.getText().toString()));
        }
        close();
    }

    public void close() {
        // goBack is called only while the panel is still attached. onClose runs either way.
        if (panel != null && panel.getParent() != null) {
            MainActivity.goBack();
        }
        onClose.run();
    }
}
