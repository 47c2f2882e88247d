/*
 * Handles a click on a dialog holding a CheckDirectionBox, in one of two modes set by which
 * constructor runs. Mode 0 swaps that dialog for one with a single text field prefilled from
 * Natives.getAnalysedays, and that dialog's OK button receives the checkbox state. Mode 1 closes
 * the dialog and calls Natives.summarygraph(true). Both modes remove the old dialog and replace
 * its back handler with one for what follows.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xuetang.xt.R;

import tk.gardetor.CheckDirectionBox;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class DaysDialogClickListener implements View.OnClickListener {
    public final int mode;

    public final CheckDirectionBox checkBox;
    public final MainActivity activity;
    public final ContentView dialog;

    /**
     * The argument order alone picks the mode: checkbox first gives mode 1, activity first gives
     * mode 0.
     */
    public DaysDialogClickListener(CheckDirectionBox checkBox, MainActivity activity, ContentView dialog) {
        this.mode = 1;
        this.checkBox = checkBox;
        this.activity = activity;
        this.dialog = dialog;
    }

    public DaysDialogClickListener(MainActivity activity, CheckDirectionBox checkBox, ContentView dialog) {
        this.mode = 0;
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode != 0) {
            checkBox.isChecked();
            MainActivity.popBackHandler();
            MainActivity.pushBackHandler(new ApplicTaskWithContext(13, activity));
            Natives.summarygraph(true);
            Releaser.remove(dialog);
            activity.requestRender();
            return;
        }

        MainActivity.popBackHandler();
        // Read now because the dialog holding the checkbox is removed at the end of this method.
        boolean checked = checkBox.isChecked();
        TextView label = PlainViews.label(activity, activity.getString(R.string.days));
        // Eight density-independent pixels, which is 16 px at density 2.0.
        int padding = (int) (GlucoseCurve.metrics.density * 8.0F);
        label.setPadding(padding, padding, padding, padding);
        View okButton = PlainViews.button(activity, activity.getString(R.string.ok));
        View cancelButton = PlainViews.button(activity, activity.getString(R.string.cancel));
        EditText input = CurveView.legacyMode ? CurveView.createPlainEditText(activity) : CurveView.createFocusedEditText(activity, new FocusHolder(2));
        input.setMinEms(4);
        input.setText("" + Natives.getAnalysedays());
        ContentView daysDialog = new ContentView(activity, true, new DispatchAdapter(15), new View[]{label, input}, new View[]{cancelButton, okButton});
        daysDialog.setPadding(padding, padding, padding, padding);
        activity.addContentView(daysDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Posted, so showing runs on a later pass of the UI loop, after this method has finished
        // adding and styling the dialog.
        daysDialog.post(new ShowRunnable(daysDialog, 0));
        daysDialog.setBackgroundResource(R.drawable.dialogbackground);
        input.requestFocus();
        if (!CurveView.legacyMode) {
            activity.inputState.inputMethod.showInput(activity);
        }
        else {
            HelpOverlay.showKeyboard(activity, input);
        }

        // One close action serves both the cancel button and the back handler pushed below.
        ActionRunnable closeAction = new ActionRunnable(daysDialog, activity, 0);
        cancelButton.setOnClickListener(new BackStackCloseListener(activity, closeAction, 13));
        okButton.setOnClickListener(new DaysOrGarminClickListener(input, activity, checked, daysDialog));
        MainActivity.pushBackHandler(closeAction);
        // Removed last, after its back handler was popped at the start.
        Releaser.remove(dialog);
    }
}
