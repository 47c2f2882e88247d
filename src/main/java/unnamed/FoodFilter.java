package unnamed;

import android.view.View;

/** A food row of the food list. */
public final class FoodFilter extends ItemHolder {
    public FoodFilter(View view) {
        super(view);
    }
}
