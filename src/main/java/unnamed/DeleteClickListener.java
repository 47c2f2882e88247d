/*
 * Shows a confirmation dialog for one calibration row; on OK it deletes that entry natively and
 * refreshes the adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.xuetang.xt.R;

import tk.gardetor.Natives;

/** Asks before a calibration is deleted, then deletes it and shows the list again. */
public final class DeleteClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final CalibrationAdapter adapter;
    public final CalibrationItemView row;
    public final String date;
    public final String values;
    public final int position;

    public DeleteClickListener(CalibrationAdapter adapter, CalibrationItemView row, String date, String values, int position) {
        this.adapter = adapter;
        this.row = row;
        this.date = date;
        this.values = values;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The message shows the date and values on two lines; this listener is the positive
        // button, and Cancel dismisses without action.
        new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.delete)
                .setMessage(date + "\n" + values)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletes entry position within the adapter's calibrator handle and index, then refresh
        // shows the list without it.
        Natives.delCalibrator(adapter.calibratorHandle, adapter.index, position);
        adapter.refresh();
    }
}
