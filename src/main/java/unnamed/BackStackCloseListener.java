package unnamed;

import android.view.View;

import tk.gardetor.MainActivity;

/** A close button: takes its task off the back stack and runs it. */
public final class BackStackCloseListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Runnable task;
    public final int kind;

    public BackStackCloseListener(MainActivity activity, Runnable task, int kind) {
        this.activity = activity;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity.popBackHandler();
        task.run();
    }
}
