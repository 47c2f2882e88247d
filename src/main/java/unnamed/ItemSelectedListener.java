package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/** Records the chosen spinner row in selected[0] (kind 3: the NovoPen insulin type, TaskRunner 27). */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int[] selected;

    public ItemSelectedListener(int kind, ArrayList<String> labels, int[] selected) {
        this.selected = selected;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selected[0] = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
