/*
 * Handles a dialog button that resets the native algorithm state of each SiGattCallback in
 * BleRegistry's list, then redraws the diagnostics view. The outcome is written to
 * owner.reconnectStatus. Successful resets are counted and produce a timestamped success message,
 * and none produces a failure message. An exception from any reset stops the loop at once with an
 * error message.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tk.gardetor.BleRegistry;
import tk.gardetor.MainView;
import tk.gardetor.Natives;
import tk.gardetor.SiGattCallback;
import tk.gardetor.SuperGattCallback;

public final class SensorResetClickListener implements DialogInterface.OnClickListener {

	public SensorResetClickListener(final MainView owner, final TextView statusView, final LinearLayout container) {
		this.owner = owner;
		this.statusView = statusView;
		this.container = container;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		ArrayList<SuperGattCallback> list = null;
		// A failure to read the registry is swallowed and handled the same way as an empty list.
		try {
			list = BleRegistry.getCallbacks();
		} catch (Throwable ignored) { }
		if (list == null || list.isEmpty()) {
			this.owner.reconnectStatus = "重置失败：没有 GS1Sb 连接，先点“重连”";
		} else {
			int count = 0;
			for (SuperGattCallback cb : list) {
				if (!(cb instanceof SiGattCallback)) continue;
				try {
					final long handle = cb.sensorPtr;
					// A zero sensorPtr short-circuits, so native code is not called and the sensor
					// is not counted.
					final boolean result = handle != 0L && Natives.siResetAlgorithmState(handle);
					if (result) count++;
				} catch (Throwable t) {
					this.owner.reconnectStatus = "重置异常：" + t.getClass().getSimpleName() + " " + MainView.orDash(t.getMessage());
					this.owner.renderDiagnostics(this.statusView, this.container);
					// On this path, resets that already succeeded go unreported and notifyChanged
					// is not called.
					return;
				}
			}
			final String msg;
			if (count > 0) {
				final StringBuilder sb = new StringBuilder();
				sb.append("已重置 ").append(count).append(" 个传感器算法状态 @");
				// For example, two resets done at 14:05:09 give a message with count 2 and the
				// time 14:05:09.
				sb.append(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
				sb.append("，等待传感器重发历史");
				msg = sb.toString();
			} else {
				msg = "重置失败：native 正在处理数据或传感器不是 GS1Sb";
			}
			this.owner.reconnectStatus = msg;
			// Only a loop that completes notifies listeners; the empty-list and exception paths
			// just redraw.
			StatusNotifier.notifyChanged();
		}
		this.owner.renderDiagnostics(this.statusView, this.container);
	}

	public final MainView owner;
	public final TextView statusView;
	public final LinearLayout container;
}
