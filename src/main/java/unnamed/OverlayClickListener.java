package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import tk.gardetor.MainActivity;
import tk.gardetor.MainView;

/**
 * Closes an overlay: with a MainView, its cancel button (0) or a tap on its dimmed area (1) removes
 * the overlay; alone (HelpOverlay's OK button) it does what Back does and closes the help.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final MainView mainView;
    public final FrameLayout overlay;
    public final int code;

    public OverlayClickListener(int code) {
        this(null, null, code);
    }

    public OverlayClickListener(MainView mainView, FrameLayout overlay, int code) {
        this.mainView = mainView;
        this.overlay = overlay;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (mainView == null) MainActivity.goBack();
        else mainView.removeView(overlay);
    }
}
