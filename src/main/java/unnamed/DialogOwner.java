package unnamed;

import android.app.Activity;

/** A dialog's owning activity, whose keyboard TaskRunnable 5 hides on close. */
public final class DialogOwner {
    public final Activity activity;

    public DialogOwner(Activity activity) {
        this.activity = activity;
    }
}
