package tk.gardetor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.CurveView;

/**
 * The glucose curve of the older screens, and the screen metrics the panels are sized by. It also
 * keeps the state of an NFC scan that the curve shows.
 */
public final class GlucoseCurve extends View {
    /** Filled by Applic.prepare from the activity's resources. */
    public static DisplayMetrics metrics = new DisplayMetrics();
    /** The views laid over the curve. */
    public static View[] views = new View[0];

    /** The native handle of this curve's drawing state. */
    public long handle;
    public CurveView curveView;
    public final NfcState nfcState = new NfcState();
    /** A menu asked for during an NFC scan opens when the scan ends. */
    public boolean menuPending;
    public boolean upToDate;
    public boolean showingStats;
    public Object cache;
    public Object stats;

    /** mode 1 while a tag is read; status is the outcome the curve shows. */
    public static final class NfcState {
        public int status;
        public int mode;
    }

    public GlucoseCurve(Context context) {
        super(context);
    }

    public static int getwidth() {
        return metrics.widthPixels;
    }

    public static int getheight() {
        return metrics.heightPixels;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    /** Redraws the app's curve. */
    public static void redraw() {
        Applic applic = Applic.app;
        if (applic != null && applic.curve != null) {
            applic.curve.requestRender();
        }
    }

    public void requestRender() {
        postInvalidate();
    }

    /**
     * Drops what was drawn, so the next frame is built anew (also after a time-zone change), and
     * redraws the app: the curve and the screen that is shown.
     */
    public void refresh() {
        upToDate = false;
        cache = null;
        Applic.app.redraw();
    }
}
