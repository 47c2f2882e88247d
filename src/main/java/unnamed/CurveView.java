package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import tk.gardetor.Applic;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * The amount editor over the curve: its panels, the text field, the entry being edited, the meal
 * waiting to be attached and the curve hit (a native pointer) it belongs to.
 */
public final class CurveView {
    /** The old layout: plain fields and the system keyboard. */
    public static boolean legacyMode;
    public static boolean compactLayout;
    public static boolean showKeyboardDirectly = true;
    public static boolean smallScreen;
    /** The editor stays open after an entry is saved. */
    public static boolean editMode;
    public static boolean helpShown;

    public long hitPtr;
    public final ContentView[] openPanels = new ContentView[1];
    public final int[] mealIds = new int[1];
    public ContentView panel;
    public ContentView bulkPanel;
    public ContentView contentView;
    public View editPanel;
    public View attachedView;
    public EditText editText;
    public EditText editView;
    /** Shows the meal of the entry being edited. */
    public TextView mealTarget;
    public int selectedIndex = -1;
    public long selectedTime;
    /** The editor did not fit beside the curve. */
    public boolean hitEdge;

    /** A number field for the system keyboard. */
    public static EditText createPlainEditText(Context context) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        field.setImeOptions(Releaser.imeOptions);
        return field;
    }

    /** A number field for the app's own keypad: no system keyboard, focus tracked by holder. */
    public static EditText createFocusedEditText(Context context, FocusHolder holder) {
        EditText field = createPlainEditText(context);
        field.setShowSoftInputOnFocus(false);
        field.setOnFocusChangeListener(holder);
        return field;
    }

    public static void styleSpinner(Spinner spinner) {
        spinner.setBackgroundColor(Applic.backgroundColor);
    }

    /** Stores an entry of label at time; a value of Float.MAX_VALUE stores the meal alone. */
    public void addMeal(MainActivity activity, int label, long time, float value, byte mealVar, int meal) {
        Natives.savenum(time, value, label, meal);
        selectedTime = time;
        GlucoseCurve.redraw();
    }

    /** Shows whether the entry has a meal. */
    public void updateMeal(byte mealVar, int label, int index, TextView target) {
        if (target != null) {
            target.setVisibility(mealIds[0] != 0 || mealVar != 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Fits the editor to the entry now selected. */
    public void refresh() {
        if (editText != null) {
            editText.setText("");
        }
        if (contentView != null) {
            DialogHelper.setViewEnabled(contentView, true);
        }
    }

    /** Ends editing: the meal is settled, the hit released and the editor hidden. */
    public void close(MainActivity activity) {
        new CurveRunnable(this, activity, 0).run();
    }
}
