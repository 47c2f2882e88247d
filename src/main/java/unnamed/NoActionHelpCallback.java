package unnamed;

import android.view.View;

/**
 * Close action of a help overlay that needs nothing restored (kind 0: the about text, 2: plain
 * help); the overlay itself is taken down by its OK button or Back.
 */
public final class NoActionHelpCallback implements HelpCallback {
    public final int kind;

    public NoActionHelpCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(View view) {
    }
}
