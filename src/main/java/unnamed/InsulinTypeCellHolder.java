package unnamed;

import android.view.View;

/** The insulin-type cell of a label in the label grid. */
public final class InsulinTypeCellHolder extends ItemHolder {
    public InsulinTypeCellHolder(View view) {
        super(view);
        span = FoodAdapter.LABEL_COLUMNS;
    }
}
