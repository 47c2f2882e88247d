package unnamed;

import android.view.View;

import tk.gardetor.MainActivity;

/**
 * Kind 3: the block screen's retry button runs the screen's retry task. Kinds 8 and 16: the close
 * and OK buttons of the food panels act as Back, which closes the panel on top.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind) {
        this(kind, null);
    }

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((Runnable) ((FullScreenDialog) target).retryTask).run();
        } else {
            MainActivity.goBack();
        }
    }
}
