package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xuetang.xt.R;

import tk.gardetor.MainActivity;

/**
 * Prompts about a mirror connection with another phone. The menu's entry scans the other phone's
 * mirror code (a type 16 scan); a scanned code that asks to receive data is confirmed first, and
 * OK stores it.
 */
public final class ConnectionPrompt implements DialogInterface.OnClickListener {
    public MainActivity activity;
    public MirrorConfig config;

    // With scanNow the scan starts at once, else after the user agrees.
    public void show(MainActivity activity, boolean scanNow) {
        this.activity = activity;
        if (scanNow) {
            onClick(null, DialogInterface.BUTTON_POSITIVE);
            return;
        }
        new AlertDialog.Builder(activity)
            .setMessage(R.string.QRmirror)
            .setPositiveButton(R.string.ok, this)
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    public static void show(MainActivity activity, boolean nums, boolean scans, boolean stream, MirrorConfig config) {
        ConnectionPrompt prompt = new ConnectionPrompt();
        prompt.activity = activity;
        prompt.config = config;
        String what = (nums ? " \u6570\u503c" : "") + (scans ? " \u626b\u63cf" : "") + (stream ? " \u6570\u636e\u6d41" : "");
        new AlertDialog.Builder(activity)
            .setTitle("\u4ece\u53e6\u4e00\u90e8\u624b\u673a\u63a5\u6536\uff1f")
            .setMessage("\u63a5\u6536\uff1a" + (what.isEmpty() ? " -" : what))
            .setPositiveButton(R.string.ok, prompt)
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (config != null) {
            config.run();
        } else {
            ScanResultHandler.scanWithGoogleOrLocal(activity, 16, 0L);
        }
    }
}
