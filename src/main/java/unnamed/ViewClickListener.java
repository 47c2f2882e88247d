package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import tk.gardetor.MainActivity;
import tk.gardetor.MainView;

/**
 * A card of the "choose device type" overlay: closes the overlay and starts the sensor scan. Code
 * 1, the split device, asks for the transmitter's code after the sensor's.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final MainView mainView;
    public final FrameLayout overlay;
    public final MainActivity activity;
    public final int code;

    public ViewClickListener(MainView mainView, FrameLayout overlay, MainActivity activity, int code) {
        this.mainView = mainView;
        this.overlay = overlay;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        mainView.removeView(overlay);
        ScanResultHandler.pendingScanMode = code == 1 ? 2 : 0;
        ScanResultHandler.scanWithGoogleOrLocal(activity, 16, 0L);
    }
}
