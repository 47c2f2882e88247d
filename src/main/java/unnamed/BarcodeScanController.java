/*
 * Holds the state of a barcode capture screen built around a CaptureActivity and its
 * DecoratedBarcodeView. The constructor attaches a camera state listener, an inactivity watcher
 * and a beep player, and resets every flag. close() and showErrorDialog() share the pausedByUser
 * flag. close() finishes the activity at once if the camera is already closed. Otherwise it only
 * sets pausedByUser, and from then on showErrorDialog returns without showing anything.
 */
package unnamed;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Handler;

import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.xuetang.xt.R;

public final class BarcodeScanController {

	public BarcodeScanController(final CaptureActivity activity, final DecoratedBarcodeView barcodeView) {
		this.lastCode = -1;
		this.returnImagePath = false;
		this.beepEnabled = true;
		this.lastText = "";
		this.destroyed = false;
		this.pausedByUser = false;
		this.cameraCallback = new ModuleCallback(this);
		this.resumed = false;
		this.activity = activity;
		this.barcodeView = barcodeView;
		barcodeView.getBarcodeView().addStateListener(new ScanCallback(1, this));
		this.handler = new Handler();
		this.inactivityTimer = new BatteryWatcher(activity, new InactivityCallback(this, 0));
		final BeepManager bm = new BeepManager(activity);
		bm.setBeepEnabled(true);
		// Lets the hardware volume keys adjust the music stream while this activity is in front.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.beepManager = bm;
	}

	public final void close() {
		// While the camera is still open only the pending finish is recorded.
		if (!barcodeView.getBarcodeView().isCameraClosed()) {
			this.pausedByUser = true;
		} else {
			this.activity.finish();
		}
		// The pause and the timer cancel run on both branches, so the camera stops even when
		// finishing is deferred.
		barcodeView.pause();
		this.inactivityTimer.cancel();
	}

	public final void showErrorDialog(final String message) {
		final CaptureActivity activity = this.activity;
		// No dialog is shown once the activity is finishing, destroyed, or a close is pending.
		if (activity.isFinishing() || this.destroyed || this.pausedByUser) return;
		String msg = message;
		// An empty message falls back to the generic camera failure text from resources.
		if (msg.isEmpty()) {
			msg = activity.getString(R.string.zxing_msg_camera_framework_bug);
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.zxing_app_name));
		builder.setMessage(msg);
		// Both the OK button and a back-key cancel go to CancelListener, told apart by mode 1 and
		// mode 0.
		builder.setPositiveButton(R.string.zxing_button_ok, new CancelListener(1, this));
		builder.setOnCancelListener(new CancelListener(0, this));
		builder.show();
	}

	public final ModuleCallback cameraCallback;
	public final Handler handler;
	public final CaptureActivity activity;
	public final DecoratedBarcodeView barcodeView;
	public final BeepManager beepManager;
	public final BatteryWatcher inactivityTimer;
	public int lastCode;
	public boolean returnImagePath;
	public boolean beepEnabled;
	public String lastText;
	public boolean destroyed;
	public boolean pausedByUser;
	public boolean resumed;
}
