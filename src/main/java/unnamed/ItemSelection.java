/*
 * Copies the spinner's current choice into the alarm editor's labelSelection, so the editor can
 * read the chosen row index later.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** Keeps the label an alarm editor's spinner shows. */
public final class ItemSelection implements AdapterView.OnItemSelectedListener {
    public final AlarmHolder editor;

    public ItemSelection(AlarmHolder editor) {
        this.editor = editor;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        editor.labelSelection = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // -1 marks that no label is chosen, since row indexes start at 0.
        editor.labelSelection = -1;
    }
}
