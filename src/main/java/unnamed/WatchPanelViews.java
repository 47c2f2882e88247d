package unnamed;

import android.widget.CompoundButton;

/** The watch panel: its view and the box that turns the watch link on. */
public final class WatchPanelViews {
    public ContentView panel;
    public CompoundButton enableBox;
}
