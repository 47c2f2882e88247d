package unnamed;

import android.view.View;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

/** Which colour the colour picker edits. */
public abstract class ColorSettings {
    /** true: the background colour, false: the text colour. */
    public static boolean editBackground = true;

    /** Shows the colour screen again after the choice changed. */
    public static void rebuild(View view, MainActivity activity) {
        Releaser screen = (Releaser) view.getTag();
        screen.backgroundColor = Applic.backgroundColor;
        screen.setup(activity);
    }
}
