package unnamed;

import android.view.View;

import tk.gardetor.BleRegistry;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * kind 0 shows sensor details from the curve. kind 1 dismisses the session and ends the sensor.
 */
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

    public SensorRunnable(GlucoseCurve glucoseCurve, String str, long j) {
        this.kind = 0;
        this.owner = glucoseCurve;
        this.label = str;
        this.handle = j;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.label;
        long j = this.handle;
        Object obj = this.owner;
        switch (i) {
            case 0:
                GlucoseCurve glucoseCurve = (GlucoseCurve) obj;
                View[] viewArr = GlucoseCurve.views;
                SensorDetailsDialog.showSensor((MainActivity) glucoseCurve.getContext(), str, j);
                return;
            default:
                AppSession session = (AppSession) obj;
                session.dismiss();
                // The native sensor is finished by handle, then the sensor is removed from
                // BleRegistry by name.
                Natives.finishfromSensorptr(j);
                BleRegistry.removeSensor(str);
                return;
        }
    }
}
