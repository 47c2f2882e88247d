package unnamed;

import android.view.View;

/** A row of the numeric alarm list; a click opens the alarm in editor. */
public final class AlarmViewHolder extends IndexedItem {
    public final AlarmHolder editor;

    public AlarmViewHolder(View view, AlarmHolder editor) {
        super(view);
        this.editor = editor;
    }
}
