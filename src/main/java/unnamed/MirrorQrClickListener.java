/*
 * On a click, encodes the native mirror status of host as a square QR bitmap and shows it in a
 * white panel centered over the activity, with a close button under the image. The same
 * RemoveViewTask is pushed as the Back handler and handed to the close button's listener. If
 * encoding throws, the error is logged and nothing is shown.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.xuetang.xt.R;

import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/** Shows the QR code another phone scans to mirror from this host. */
public final class MirrorQrClickListener implements View.OnClickListener {
    public final int host;
    public final int kind;
    public final MainActivity activity;

    public MirrorQrClickListener(int host, int kind, MainActivity activity) {
        this.host = host;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The side is three quarters of the shorter curve dimension, with integer math that
        // truncates: 1080 by 1920 gives 1080 * 3 / 4 = 810 pixels.
        int size = Math.min(GlucoseCurve.getwidth(), GlucoseCurve.getheight()) * 3 / 4;
        ImageView image = new ImageView(activity);
        try {
            image.setImageBitmap(new BarcodeEncoder().encodeBitmap(Natives.mirrorStatus(host), BarcodeFormat.QR_CODE, size, size));
        } catch (WriterException e) {
            AppLogger.error("QR", e);
            // Returning here, before the panel is built, means a failed encode adds no view and
            // pushes no Back handler.
            return;
        }
        Button close = PlainViews.buttonFromRes(activity, R.string.closename);
        ContentView panel = new ContentView(activity, true, new DialogCallbacks(2), new View[]{image}, new View[]{close});
        panel.setBackgroundColor(Color.WHITE);
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // One task object serves both Back and the close button, so the panel has a single removal
        // path.
        RemoveViewTask remove = new RemoveViewTask(panel, null, 0);
        MainActivity.pushBackHandler(remove);
        close.setOnClickListener(new BackStackCloseListener(activity, remove, 0));
    }
}
