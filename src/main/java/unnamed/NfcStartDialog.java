package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xuetang.xt.R;

import tk.gardetor.MainActivity;

/**
 * The scanned code was of a sensor that is started over NFC (nfcType is its kind): tells the
 * user to hold the phone against the sensor. The title, message and OK listener default when null.
 */
public final class NfcStartDialog {
    public static void open(MainActivity activity, int nfcType, Object title, Object message, Object listener) {
        new AlertDialog.Builder(activity)
            .setTitle(title != null ? title.toString() : activity.getString(R.string.sensor))
            .setMessage(message != null ? message.toString() : "\u8bf7\u7528\u624b\u673a\u80cc\u9762\u8d34\u8fd1\u4f20\u611f\u5668\uff0c\u901a\u8fc7 NFC \u542f\u52a8\u5b83\u3002")
            .setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) listener)
            .show();
    }
}
