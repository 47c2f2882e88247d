package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/** A list adapter of plain rows in the given layout; its listener hears about the rows. */
public class ArrayAdapterBase extends ArrayAdapter<Object> {
    public final int themeAttr;
    public final AdapterListener listener;

    public ArrayAdapterBase(Context context, int themeAttr, int layout, AdapterListener listener) {
        super(context, layout);
        this.themeAttr = themeAttr;
        this.listener = listener;
    }
}
