/*
 * Passes the switch's checked state to native code as the watch face's dark mode.
 */
package unnamed;

import android.widget.CompoundButton;

import tk.gardetor.Natives;

/** The watch face's dark mode. */
public final class DarkModeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public DarkModeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // kind is not consulted.
        Natives.setkerfstokblack(checked);
    }
}
