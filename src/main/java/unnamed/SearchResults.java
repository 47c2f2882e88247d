package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The ingredient search list's results: indices maps each shown row to an ingredient (null shows
 * all rows), and callback.delegate receives the tapped ingredient (SwitchClickListener 4).
 */
public final class SearchResults {
    public int[] indices;
    public ModuleCallback callback;
    public RecyclerView.Adapter adapter;

    /** Redraws the list after indices changed. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
