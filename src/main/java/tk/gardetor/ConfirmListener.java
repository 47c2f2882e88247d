package tk.gardetor;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * The confirmed actions of the Bluetooth diagnostics: 0 clears the SiBionics trace log; 1 marks
 * every Sibionics 2 (subtype 3) transmitter for a reset and reconnects it, so that the reset
 * handshake goes out and the transmitter authenticates again.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final MainView owner;
    public final int action;

    public ConfirmListener(MainView owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 0) {
            SiBleTrace.clear();
            Applic.toast("SI BLE 日志已清空");
            return;
        }
        int count = 0;
        ArrayList<SuperGattCallback> callbacks = BleRegistry.getCallbacks();
        if (callbacks != null) for (SuperGattCallback callback : callbacks) {
            if (callback instanceof SiGattCallback && Natives.getSiSubtype(callback.sensorPtr) == 3) {
                Natives.setResetSibionics2(callback.sensorPtr, true);
                callback.reset();
                BleRegistry.instance.reconnect(callback);
                count++;
            }
        }
        Applic.toast(count == 0 ? "没有 Sibionics 2 发射器" : "已请求重置 " + count + " 个发射器，正在重连");
    }
}
