package unnamed;

import android.view.View;

/** A food row of the food list. */
public final class FoodRowHolder extends ItemHolder {
    public FoodRowHolder(View view) {
        super(view);
    }
}
