package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Takes Back from a mandatory update dialog; an optional one closes on Back as usual.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final UpdateDialog dialog;

    public DialogKeyListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface shown, int keyCode, KeyEvent event) {
        return dialog.mandatory && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
