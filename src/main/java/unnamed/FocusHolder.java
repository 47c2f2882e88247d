package unnamed;

import android.view.View;
import android.widget.EditText;

import tk.gardetor.MainActivity;

/**
 * Tracks the field that the on-screen keypad types into: a field that gets focus becomes editText;
 * when it loses focus (also when its panel closes) the keypad goes.
 */
public final class FocusHolder implements View.OnFocusChangeListener {
    public static EditText editText;
    /** The field to focus once the keypad is shown. */
    public static EditText pendingFocus;
    public final int kind;

    public FocusHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view instanceof EditText) {
            editText = (EditText) view;
        } else if (!hasFocus && view == editText) {
            // The field is left or closed: the keypad has nothing to type into.
            MainActivity.resetFocus();
        }
    }
}
