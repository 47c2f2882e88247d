/*
 * Closes the diagnostics panel by cancelling its pending refresh and then detaching the panel from
 * the main view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import tk.gardetor.MainView;

/**
 * The diagnostics panel's close button: stops the 5 s refresh and removes the panel.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final MainView mainView;
    public final FrameLayout screen;
    public final Runnable[] task;
    public final int kind;

    public DismissClickListener(MainView mainView, FrameLayout screen, Runnable[] task, int kind) {
        this.mainView = mainView;
        this.screen = screen;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // task[0] holds the same runnable that the refresh reposts to this screen, so this cancels
        // the run that is waiting.
        screen.removeCallbacks(task[0]);
        mainView.removeView(screen);
    }
}
