package unnamed;

import android.view.View;

/** When help over panels closes: the first panel is enabled again. */
public final class HelpCloseListener implements HelpCallback {
    public final int kind;
    public final ContentView[] panels;

    public HelpCloseListener(int kind, ContentView[] panels) {
        this.kind = kind;
        this.panels = panels;
    }

    @Override
    public void accept(View view) {
        DialogHelper.setViewEnabled(panels[0], true);
    }
}
