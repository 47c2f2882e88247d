package unnamed;

/**
 * A message sent to a watch app, waiting for its send status.
 */
public final class SendMessageListener {
    public final Object app;
    public final WatchState watch;

    public SendMessageListener(Object app, WatchState watch) {
        this.app = app;
        this.watch = watch;
    }
}
