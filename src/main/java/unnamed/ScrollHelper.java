package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

import tk.gardetor.MainActivity;

public abstract class ScrollHelper {
    /** Scrolls to the newest end: right, or left in a right-to-left layout. */
    public static void scroll(MainActivity activity, HorizontalScrollView view) {
        view.fullScroll(MainActivity.rightToLeft ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
    }
}
