package unnamed;

import android.view.View;

/** Takes a panel off the screen and enables the view that opened it again. */
public final class RemoveViewTask implements Runnable {
    public final View view;
    public final View anchor;
    public final int kind;

    public RemoveViewTask(View view, View anchor, int kind) {
        this.view = view;
        this.anchor = anchor;
        this.kind = kind;
    }

    @Override
    public void run() {
        Releaser.remove(view);
        DialogHelper.setViewEnabled(anchor, true);
    }
}
