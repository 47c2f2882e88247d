package unnamed;

import android.view.View;

/** A row that knows its item: span rows stand for one item (one per grid column). */
public class ItemHolder extends IndexedItem {
    public int span = 1;

    public ItemHolder(View view) {
        super(view);
    }

    public int position() {
        return getBindingAdapterPosition() / span;
    }
}
