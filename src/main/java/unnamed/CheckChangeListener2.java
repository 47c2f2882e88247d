package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import tk.gardetor.CheckDirectionBox;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * The "default" box of the watch app id (the field takes the default id and no typing while
 * checked), or the IOB box of the label grid.
 */
public final class CheckChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final EditText idField;
    public final String defaultId;
    public final MainActivity activity;
    public final ContentView panel;

    public CheckChangeListener2(EditText idField, String defaultId, MainActivity activity) {
        this.idField = idField;
        this.defaultId = defaultId;
        this.activity = activity;
        this.panel = null;
    }

    public CheckChangeListener2(CheckDirectionBox box, MainActivity activity, ContentView panel) {
        this.idField = null;
        this.defaultId = null;
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (idField == null) {
            Natives.setIOB(checked);
            return;
        }
        if (checked) {
            idField.setText(defaultId);
            idField.setInputType(InputType.TYPE_NULL);
        } else {
            idField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
}
