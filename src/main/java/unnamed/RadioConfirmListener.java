package unnamed;

import android.widget.RadioGroup;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * OK or Back of the sensor model dialog: stores the chosen SiBionics subtype. Subtype 3
 * (Sibionics 2 / split) goes on to the transmitter scan; the others finish the setup.
 */
public final class RadioConfirmListener implements Runnable {
    public final AppSession session;
    public final RadioGroup group;
    public final long sensorptr;
    public final MainActivity activity;
    public final String name;

    public RadioConfirmListener(AppSession session, RadioGroup group, long sensorptr, MainActivity activity, String name) {
        this.session = session;
        this.group = group;
        this.sensorptr = sensorptr;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        session.dismiss();
        int subtype = group.getCheckedRadioButtonId();
        if (subtype >= 0) {
            Natives.setSensorptrSiSubtype(sensorptr, subtype);
        }
        if (Natives.getSiSubtype(sensorptr) == 3) {
            ScanResultHandler.showTransmitterScanDialog(activity, name, sensorptr);
        } else {
            ScanResultHandler.finishSensorSetup(activity);
        }
    }
}
