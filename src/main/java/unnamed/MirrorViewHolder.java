package unnamed;

import android.view.View;

/** A row of the mirror host list. */
public final class MirrorViewHolder extends IndexedItem {
    public final BindingHolder adapter;

    public MirrorViewHolder(View view, BindingHolder adapter) {
        super(view);
        this.adapter = adapter;
    }
}
