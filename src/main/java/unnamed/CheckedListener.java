package unnamed;

import android.widget.CompoundButton;

import tk.gardetor.Applic;
import tk.gardetor.MainView;
import tk.gardetor.Natives;

/**
 * MainView's switches, by code: 0 the floating glucose window, 1 the sound alarms (low and high),
 * 2 the vibration of both alarms. A change made by renderSettings itself (its suppress flag is
 * set) is ignored; a tap writes the native setting and reloads the snapshot, so a write that did
 * not land flips the switch back. The (2, FoodAdapter) form is the AiDEX X box of the food list:
 * it sets the flag and restarts the list's session with it.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int code;

    public CheckedListener(MainView mainView, int code) {
        this.owner = mainView;
        this.code = code;
    }

    public CheckedListener(int code, Object adapter) {
        this.owner = adapter;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (owner instanceof FoodAdapter) {
            AidexSwitchState.enabled = checked;
            SessionState old = AidexScan.current;
            if (old != null) old.stop(false);
            AidexScan.clear();
            SessionState session = new SessionState((FoodAdapter) owner);
            AidexScan.current = session;
            session.enabled = checked;
            session.start(0L);
            return;
        }
        MainView mainView = (MainView) owner;
        switch (code) {
            case 0:
                if (mainView.suppressFloatingListener) return;
                if (Applic.nativesLoaded) Natives.setfloatglucose(checked);
                break;
            case 1:
                if (mainView.suppressSoundListener) return;
                if (Applic.nativesLoaded) {
                    Natives.setalarmlow(checked);
                    Natives.setalarmhigh(checked);
                }
                break;
            default:
                if (mainView.suppressVibrationListener) return;
                if (Applic.nativesLoaded) {
                    Natives.setalarmvibration(0, checked);
                    Natives.setalarmvibration(1, checked);
                }
        }
        mainView.loadSnapshot();
    }
}
