package unnamed;

import android.content.DialogInterface;

import tk.gardetor.Applic;
import tk.gardetor.BleRegistry;
import tk.gardetor.MainView;
import tk.gardetor.Natives;

/**
 * "Save and reconnect" of the GS1Sb device type: stores the chosen subtype for the sensor and
 * rebuilds its Bluetooth link, so the next connection uses that subtype.
 */
public final class SensorTypeListener implements DialogInterface.OnClickListener {
    public final MainView mainView;
    public final long sensorPtr;
    public final int[] selected;
    public final String serial;
    public final String[] labels;

    public SensorTypeListener(MainView mainView, long sensorPtr, int[] selected, String serial, String[] labels) {
        this.mainView = mainView;
        this.sensorPtr = sensorPtr;
        this.selected = selected;
        this.serial = serial;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Natives.setSensorptrSiSubtype(sensorPtr, selected[0]);
        boolean started = BleRegistry.resetDevice(serial);
        mainView.reconnectStatus = serial + " 设备类型已设为 " + labels[selected[0]] + (started ? "，正在重连" : "，重连未能启动");
        Applic.toast(mainView.reconnectStatus);
    }
}
