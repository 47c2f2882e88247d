package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import tk.gardetor.MainActivity;

/**
 * The mirror-host editor: its input fields (fields[0] is the host name) and two option boxes.
 * CheckChangeListener 0 and TaskRunner 3 show or hide the inputs as the options change.
 */
public final class MirrorHostEditor {
    public EditText[] fields;
    public CompoundButton optionCheck;
    public CompoundButton secondaryCheck;

    /**
     * Shows the editor as a panel over the activity, the option boxes under the fields; Back
     * removes it. With focus set, the host field takes the focus and the keyboard.
     */
    public void open(MainActivity activity, boolean focus) {
        View[][] rows = new View[fields.length + 1][];
        for (int i = 0; i < fields.length; i++) {
            rows[i] = new View[]{fields[i]};
        }
        rows[fields.length] = new View[]{optionCheck, secondaryCheck};
        ContentView panel = new ContentView(activity, true, new ViewLayoutHelper(0), rows);
        panel.setBackgroundColor(tk.gardetor.Applic.backgroundColor);
        activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MainActivity.pushBackHandler(new TaskRunnable(fields[0], activity, panel, 13));
        if (focus) {
            fields[0].requestFocus();
            HelpOverlay.showKeyboard(activity, fields[0]);
        }
    }
}
