package unnamed;

import android.view.View;

/** Told when a help overlay closes; gets the overlay's view. */
public interface HelpCallback {
    void accept(View view);
}
