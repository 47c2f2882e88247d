package unnamed;

/**
 * Back action of the colour screen that a Releaser sets up (TaskRunner's default kind pushes it):
 * closes the screen as ActionRunnable 2 does.
 */
public final class ColorSettingsBackTask implements Runnable {
    public final Releaser releaser;

    public ColorSettingsBackTask(int kind, Releaser releaser) {
        this.releaser = releaser;
    }

    @Override
    public void run() {
        new ActionRunnable((ContentView) releaser.view, releaser.activity, 2).run();
    }
}
