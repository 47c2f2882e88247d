/*
 * Runs after the user confirms deleting a label: the label goes from native storage and from the
 * editor's list, then the editor closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Spinner;

import tk.gardetor.Natives;

/** Deletes the label the user confirmed and updates the label editor. */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final LabelWeightEditor state;
    public final Spinner spinner;
    public final LabelSpinnerAdapter spinnerHolder;
    public final Button deleteButton;
    public final int index;

    public DeleteConfirmListener(LabelWeightEditor state, Spinner spinner, LabelSpinnerAdapter spinnerHolder, Button deleteButton, int index) {
        this.state = state;
        this.spinner = spinner;
        this.spinnerHolder = spinnerHolder;
        this.deleteButton = deleteButton;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Natives.deletelabel(index);
        // The same index is removed locally, so the editor's list matches the native one; later
        // labels shift down by one.
        state.labels.remove(index);
        state.close();
    }
}
