package unnamed;

import android.view.View;
import android.widget.TextView;

import tk.gardetor.Applic;

/** The colours being picked and the view that shows them. */
public abstract class ColorPreview {
    public static View view;

    /** The screens' background takes the colour. */
    public static void setbackgroundcolor(int color) {
        Applic.backgroundColor = color;
        if (view != null) view.setBackgroundColor(color);
    }

    public static void setforegroundcolor(int color) {
        if (view instanceof TextView) ((TextView) view).setTextColor(color);
    }
}
