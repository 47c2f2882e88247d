package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xuetang.xt.R;

import tk.gardetor.CheckDirectionBox;

/**
 * Asks before treatments are spoken. OK sets the counter to 2 and switches the box again, which
 * the box's listener then applies; Cancel puts the counter back to 0.
 */
public final class TreatmentSpeech implements DialogInterface.OnClickListener {
    public final CheckDirectionBox box;
    public final int[] counter;

    public TreatmentSpeech(CheckDirectionBox box, int[] counter) {
        this.box = box;
        this.counter = counter;
    }

    public static void confirm(Activity activity, int kind, CheckDirectionBox box, int[] counter, ContentView panel) {
        TreatmentSpeech answer = new TreatmentSpeech(box, counter);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.talkhelp)
                .setPositiveButton(R.string.ok, answer)
                .setNegativeButton(R.string.cancel, answer)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            counter[0] = 2;
            box.setChecked(!box.isChecked());
        } else {
            counter[0] = 0;
        }
    }
}
