package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The list of the food, label and device screens. */
public final class FoodListView extends RecyclerView {
    public FoodListView(Context context) {
        super(context);
    }

    /** Shows the item at position. */
    public void scrollTo(int position) {
        scrollToPosition(position);
    }
}
