package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A list adapter whose rows are made by createItem and filled by bindItem. */
public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<IndexedItem> {
    /** The kind of row this adapter makes. */
    public abstract int itemKind();

    public abstract IndexedItem createItem(ViewGroup parent);

    public abstract void bindItem(IndexedItem holder, int position);

    @Override
    public int getItemViewType(int position) {
        return itemKind();
    }

    @Override
    public IndexedItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent);
    }

    @Override
    public void onBindViewHolder(IndexedItem holder, int position) {
        bindItem(holder, position);
    }

    /** Rebuilds all rows from the current data. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
