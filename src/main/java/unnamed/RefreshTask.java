package unnamed;

import tk.gardetor.GlucoseCurve;

/** Shows the list again after its data changed. */
public final class RefreshTask implements Runnable {
    public final RecyclerAdapterBase adapter;

    public RefreshTask(RecyclerAdapterBase adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.refresh();
        GlucoseCurve.redraw();
    }
}
