package unnamed;

import tk.gardetor.MainActivity;

/** Closes a full-screen panel and shows the main screen's controls again. */
public final class ViewCloser implements Runnable {
    public final ContentView view;
    public final int kind;

    public ViewCloser(ContentView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        Releaser.remove(view);
        if (view.getContext() instanceof MainActivity) {
            ((MainActivity) view.getContext()).showMain();
        }
    }
}
