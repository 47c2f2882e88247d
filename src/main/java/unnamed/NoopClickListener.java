package unnamed;

import android.content.DialogInterface;
import android.view.View;

import tk.gardetor.MainActivity;

/**
 * A button or dialog button with nothing of its own to do. The close buttons of panels (kinds 12,
 * 13, 17 and 28) go back, which closes the panel; with a task it runs the task.
 */
public final class NoopClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final ApplicTask task;

    public NoopClickListener(int kind) {
        this.kind = kind;
        this.task = null;
    }

    public NoopClickListener(ApplicTask task) {
        this.kind = -1;
        this.task = task;
    }

    private void act() {
        if (task != null) {
            task.run();
        } else if (kind == 12 || kind == 13 || kind == 17 || kind == 28) {
            MainActivity.goBack();
        }
    }

    @Override
    public void onClick(View view) {
        act();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        act();
    }
}
