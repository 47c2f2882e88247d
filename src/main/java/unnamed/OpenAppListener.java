package unnamed;

/**
 * A pending request to open the watch app.
 */
public final class OpenAppListener {
    public final WatchState watch;

    public OpenAppListener(WatchState watch) {
        this.watch = watch;
    }
}
