/*
 * Handles a tap on an editor's save button: it pops the editor's Back handler, closes the editor,
 * then reports the position and the source view's text to the callback.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import tk.gardetor.MainActivity;

/** An editor's save: closes it and hands the text to the callback. */
public final class EditSaveListener implements View.OnClickListener {
    public final Runnable close;
    public final EditCallback callback;
    public final TextView source;
    public final int position;

    public EditSaveListener(Runnable close, EditCallback callback, TextView source, int position) {
        this.close = close;
        this.callback = callback;
        this.source = source;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The close task was pushed as the Back handler when the editor opened, so it is popped
        // here before it runs directly.
        MainActivity.popBackHandler();
        close.run();
        callback.edited(position, source.getText().toString());
    }
}
