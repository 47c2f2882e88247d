package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

/**
 * How a text view's text is laid out for measuring, per platform level.
 */
public abstract class TextLayoutCompat {
    public abstract void configureBuilder(StaticLayout.Builder builder, TextView textView);

    public abstract boolean isHorizontallyScrollable(TextView textView);
}
