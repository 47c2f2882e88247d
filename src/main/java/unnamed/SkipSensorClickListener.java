package unnamed;

import android.view.View;

import tk.gardetor.MainActivity;

/** Goes on without the sensor library: the library overlay closes and the main screen shows. */
public final class SkipSensorClickListener implements View.OnClickListener {
    public final LibraryDownloadOverlay overlay;
    public final boolean atStart;
    public final MainActivity activity;

    public SkipSensorClickListener(LibraryDownloadOverlay overlay, boolean atStart, MainActivity activity) {
        this.overlay = overlay;
        this.atStart = atStart;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Releaser.remove(overlay.overlayView);
        overlay.overlayView = null;
        LibraryDownloadOverlay.shown = false;
        activity.showMain();
    }
}
