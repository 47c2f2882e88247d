package unnamed;

import android.view.View;

/** A row of the mirror host list. */
public final class MirrorViewHolder extends IndexedItem {
    public final MirrorHostEditor adapter;

    public MirrorViewHolder(View view, MirrorHostEditor adapter) {
        super(view);
        this.adapter = adapter;
    }
}
