package unnamed;

import android.view.View;

/** The name cell of a label in the label grid. */
public final class LabelRowHolder extends ItemHolder {
    public LabelRowHolder(View view) {
        super(view);
        span = FoodAdapter.LABEL_COLUMNS;
    }
}
