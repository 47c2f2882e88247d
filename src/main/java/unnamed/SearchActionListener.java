/*
 * Routes the keyboard's editor action in the food search to the same handling as a
 * DialogClickListener click.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import tk.gardetor.MainActivity;

/** The keyboard's search key in the food search runs the search. */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final long[] searchHandle;
    public final EditText input;
    public final FoodAdapter adapter;

    public SearchActionListener(MainActivity activity, long[] searchHandle, EditText input, FoodAdapter adapter) {
        this.activity = activity;
        this.searchHandle = searchHandle;
        this.input = input;
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A new listener of kind 7 is built from the same activity, handle, input and adapter, so
        // both paths run one search. Returning true consumes the action for every actionId.
        new DialogClickListener(activity, searchHandle, input, adapter, 7).onClick(view);
        return true;
    }
}
