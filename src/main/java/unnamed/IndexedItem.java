package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a FoodListView. */
public class IndexedItem extends RecyclerView.ViewHolder {
    public IndexedItem(View view) {
        super(view);
    }
}
