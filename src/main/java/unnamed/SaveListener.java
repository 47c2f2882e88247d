package unnamed;

import android.view.View;

import java.util.ArrayList;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * Save button of the NovoPen dose-type dialog (TaskRunner 27): stores the chosen insulin type and
 * time for the pen when either changed, then closes the dialog.
 */
public final class SaveListener implements View.OnClickListener {
    public final int[] selected;
    public final String pen;
    public final int type;
    public final long time;
    public final long[] timestamp;

    public SaveListener(DoseEntry entry, int[] selected, String pen, MainActivity activity, int type,
            ArrayList<String> typeNames, long time, long[] timestamp) {
        this.selected = selected;
        this.pen = pen;
        this.type = type;
        this.time = time;
        this.timestamp = timestamp;
    }

    @Override
    public void onClick(View view) {
        if (selected[0] != type || timestamp[0] != time) {
            Natives.setnovopentype(pen, selected[0], timestamp[0] / 1000L);
        }
        MainActivity.goBack();
    }
}
