/*
 * A dialog button handler that ends the named sensor and then redraws the sensor status screen. It
 * ignores which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import tk.gardetor.BleRegistry;
import tk.gardetor.SuperGattCallback;

/** Ends the sensor the user confirmed, then shows the sensor screen again. */
public final class FinishSensorListener implements DialogInterface.OnClickListener {
    public final SensorStatusScreen refresher;
    public final SuperGattCallback sensor;
    public final String name;

    public FinishSensorListener(SensorStatusScreen refresher, SuperGattCallback sensor, String name) {
        this.refresher = refresher;
        this.sensor = sensor;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The sensor is ended by name before the screen update, so the redraw reflects the
        // sensor's new state.
        BleRegistry.finishSensor(name);
        SensorStatusScreen.update(refresher, refresher.activity);
    }
}
