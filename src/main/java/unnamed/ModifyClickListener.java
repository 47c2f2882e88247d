/*
 * On a click, goes back once, as Back would, and then opens the mirror host editor with focus set,
 * so the host field takes the focus and the keyboard.
 */
package unnamed;

import android.view.View;

import tk.gardetor.MainActivity;

/** Opens the editor of a mirror host in place of its panel. */
public final class ModifyClickListener implements View.OnClickListener {
    public final int host;
    public final MirrorHostEditor hosts;
    public final ContentView panel;
    public final MainActivity activity;

    public ModifyClickListener(int host, MirrorHostEditor hosts, ContentView panel, MainActivity activity) {
        this.host = host;
        this.hosts = hosts;
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.goBack();
        hosts.open(activity, true);
    }
}
