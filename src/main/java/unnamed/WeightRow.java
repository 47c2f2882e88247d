package unnamed;

import android.view.View;

/** The weight cell of a label in the label grid. */
public final class WeightRow extends ItemHolder {
    public WeightRow(View view) {
        super(view);
        span = FoodAdapter.LABEL_COLUMNS;
    }
}
