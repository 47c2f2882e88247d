/*
 * Reacts to a switch changing state along one of two paths chosen by clickMode, with the target
 * cast to MainActivity for modes 0 to 2 and to Button otherwise.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;
import tk.gardetor.MessageReceiver;
import tk.gardetor.MessageSender;
import tk.gardetor.Natives;

// Handles the three settings toggles of MainActivity (modes 0 to 2) and the watch toggle (any other mode).
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int clickMode;    // 0, 1, 2: settings toggles; anything else: watch
    public final KeyEvent.Callback target;
    /**
     * For modes 0 to 2 it is the state to compare against, so work is done only when the new state
     * differs from it; for the watch toggle it chooses between creating a new MessageSender and
     * restarting the existing one.
     */
    public final boolean checkedTarget;
    public SettingsToggleListener(int mode, KeyEvent.Callback target, boolean checkedTarget) {
        this.clickMode = mode; this.checkedTarget = checkedTarget; this.target = target;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (clickMode) {
            default: {
                Button btn = (Button) target;
                // A failure to change the receiver's enabled state is logged and the rest of the
                // handler still runs.
                try {
                    Context ctx = Applic.app;
                    int componentState = checked ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                    // DONT_KILL_APP: switching the receiver does not stop the running app.
                    ctx.getPackageManager().setComponentEnabledSetting(new ComponentName(ctx, MessageReceiver.class), componentState, PackageManager.DONT_KILL_APP);
                } catch (Throwable t) {
                    AppLogger.error("Watch", t);
                }
                // Only turning the toggle on starts messaging and calls Natives.switchSync;
                // turning it off only disables the receiver and hides the button.
                if (checked) {
                    if (!checkedTarget) {
                        MessageSender.instance = new MessageSender(Applic.app);
                    } else {
                        MessageSender s = MessageSender.instance;
                        if (s != null) s.restart();
                    }
                    Natives.switchSync();
                }
                // INVISIBLE hides the button but keeps its space in the layout.
                btn.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            case 0: {
                MainActivity activity = (MainActivity) target;
                // Cases 0, 1 and 2 run the same steps: store the toggle, apply settings, update
                // the app and refresh the sensor status screen, in that order.
                if (checked != checkedTarget) {
                    activity.setToggle(checked);
                    activity.applySettings();
                    Applic.update();
                    SensorStatusScreen.refresh(activity);
                }
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                if (checked != checkedTarget) {
                    activity.setToggle(checked);
                    activity.applySettings();
                    Applic.update();
                    SensorStatusScreen.refresh(activity);
                }
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                if (checked != checkedTarget) {
                    activity.setToggle(checked);
                    activity.applySettings();
                    Applic.update();
                    SensorStatusScreen.refresh(activity);
                }
                return;
            }
        }
    }
}
