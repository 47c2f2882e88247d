/*
 * A runnable with two actions chosen by kind. Kind 0 opens the sensor details dialog from the
 * curve view's activity. Any other kind dismisses a session, then finishes the sensor natively by
 * its handle and removes it from BleRegistry by its name. The two constructors differ only in
 * parameter types and order.
 */
package unnamed;

import tk.gardetor.BleRegistry;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class SensorRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final long handle;
    public final String label;

    public SensorRunnable(AppSession session, long address, String name) {
        kind = 1;
        this.owner = session;
        this.handle = address;
        this.label = name;
    }

    public SensorRunnable(GlucoseCurve glucoseCurve, String name, long address) {
        this.kind = 0;
        this.owner = glucoseCurve;
        this.label = name;
        this.handle = address;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GlucoseCurve glucoseCurve = (GlucoseCurve) owner;
                // The curve view's context must be the MainActivity.
                SensorDetailsDialog.showSensor((MainActivity) glucoseCurve.getContext(), label, handle);
                return;
            default:
                AppSession session = (AppSession) owner;
                session.dismiss();
                Natives.finishfromSensorptr(handle);
                BleRegistry.removeSensor(label);
                return;
        }
    }
}
