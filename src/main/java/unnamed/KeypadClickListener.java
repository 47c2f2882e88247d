/*
 * Handles number pad buttons. Action 0 types the pressed button's label into the field held by
 * FocusHolder, and any other action hides the number view.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;

import tk.gardetor.MainActivity;

public final class KeypadClickListener implements View.OnClickListener {

	public KeypadClickListener(final int action) {
		super();
		this.action = action;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.action) {
			default:
				MainActivity.hideNumberView();
				break;
			case 0:
				// FocusHolder.editText must be non-null; only its text is null-checked.
				final Editable text = FocusHolder.editText.getText();
				if (text != null) {
					try {
						final int selStart = Selection.getSelectionStart(text);
						// Replaces any selected range with the label, then sets the caret one past
						// the old start; for selection 3..5 and label "7" the caret ends at 4.
						text.replace(selStart, Selection.getSelectionEnd(text), ((Button) view).getText());
						Selection.setSelection(text, selStart + 1);
					} catch (Throwable t) {
						AppLogger.error("NumberView", t);
					}
				}
				break;
		}
	}

	public final int action;
}
