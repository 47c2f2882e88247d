package unnamed;

/** Runs once a panel is on screen: raises it above what came before. */
public final class ShowRunnable implements Runnable {
    public final ContentView view;
    public final int kind;

    public ShowRunnable(ContentView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.bringToFront();
    }
}
