package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A calibration row: its date, its values and a delete button. */
public final class CalibrationItemView extends LinearLayout {
    public TextView dateView;
    public TextView valueView;
    public Button deleteButton;

    public CalibrationItemView(Context context) {
        super(context);
    }
}
