package unnamed;

import android.view.View;
import android.widget.EditText;

import tk.gardetor.CheckDirectionBox;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/** Saves the watch app id (the default one while the box is checked) and closes the editor. */
public final class SaveClickListener implements View.OnClickListener {
    public final CheckDirectionBox defaultBox;
    public final String defaultId;
    public final String oldId;
    public final EditText idField;
    public final MainActivity activity;
    public final DeviceStatusHolder status;
    public final ContentView outer;

    public SaveClickListener(CheckDirectionBox defaultBox, String defaultId, String oldId, EditText idField, MainActivity activity, DeviceStatusHolder status, ContentView outer) {
        this.defaultBox = defaultBox;
        this.defaultId = defaultId;
        this.oldId = oldId;
        this.idField = idField;
        this.activity = activity;
        this.status = status;
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        String id = defaultBox.isChecked() ? defaultId : idField.getText().toString();
        if (!id.equals(oldId)) {
            Natives.setgarminid(id);
            // Another app id: whether that app is installed is not known yet.
            DeviceStatusHolder.installState = -1;
        }
        HelpOverlay.hideKeyboard(activity);
        MainActivity.goBack();
    }
}
