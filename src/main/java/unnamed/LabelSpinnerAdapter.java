package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** A spinner adapter over a list of labels (kind 1: the NovoPen insulin types). */
public final class LabelSpinnerAdapter extends ArrayAdapter<String> {
    public LabelSpinnerAdapter(Context context, List<String> labels, int kind) {
        super(context, android.R.layout.simple_spinner_item, labels);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
