package unnamed;

import android.widget.EditText;
import android.widget.TextView;

/** Where a chosen food goes: the panels to close and the name, label and amount fields. */
public final class DialogViews {
    public final ContentView[] dialogRef;
    public final TextView nameView;
    public final TextView labelView;
    public final TextView amountView;

    public DialogViews(ContentView[] dialogRef, EditText nameView, EditText labelView, EditText amountView) {
        this.dialogRef = dialogRef;
        this.nameView = nameView;
        this.labelView = labelView;
        this.amountView = amountView;
    }
}
