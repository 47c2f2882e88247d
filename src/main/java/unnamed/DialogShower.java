package unnamed;

import tk.gardetor.MainActivity;

/** Back from a panel opened over another: removes the new one and shows the old one again. */
public final class DialogShower implements Runnable {
    public final ContentView previous;
    public final ContentView current;
    public final MainActivity activity;
    public final int kind;

    public DialogShower(ContentView previous, ContentView current, MainActivity activity, int kind) {
        this.previous = previous;
        this.current = current;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Releaser.remove(current);
        DialogHelper.setVisible(previous, true);
    }
}
