/*
 * Runs the stored Runnable synchronously on each click, whatever the clicked view, and does not
 * use kind.
 */
package unnamed;

import android.view.View;

/** Runs its task on a click. */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable task;
    public final int kind;

    public RunnableClickListener(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        task.run();
    }
}
