package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Takes the Back key from a dialog that must not be closed by the user (the block dialog).
 */
public final class KeyBlocker implements DialogInterface.OnKeyListener {
    public final int kind;

    public KeyBlocker(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
