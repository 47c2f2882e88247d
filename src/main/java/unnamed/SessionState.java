package unnamed;

import android.view.View;

import java.util.ArrayList;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

/**
 * A device scan shown in a grid: the names found, their values, the one the user picked. A
 * click on a cell picks its device (the cell's tag) and goes back.
 */
public final class SessionState implements View.OnClickListener {
    public final FoodAdapter adapter;
    /** Also look for AiDEX X sensors. */
    public boolean enabled;
    public boolean selecting;
    public boolean cleared;
    public ArrayList items = new ArrayList<>();
    public ArrayList values = new ArrayList<>();
    public Object current;
    public long since;

    public SessionState(FoodAdapter adapter) {
        this.adapter = adapter;
    }

    public void start(long since) {
        this.since = since;
        selecting = true;
        cleared = false;
        update(true);
    }

    public void stop(boolean keep) {
        selecting = false;
        if (!keep) {
            items = new ArrayList<>();
            values = new ArrayList<>();
            current = null;
        }
        update(false);
    }

    /** Shows the grid again, on the main thread. */
    public void update(boolean scanning) {
        Applic.post(new RefreshTask(adapter));
    }

    @Override
    public void onClick(View view) {
        current = view.getTag();
        MainActivity.goBack();
    }
}
