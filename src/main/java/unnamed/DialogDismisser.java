package unnamed;

/** Back from the insulin type of a label: closes the panel and shows the label's new type. */
public final class DialogDismisser implements Runnable {
    public final ContentView panel;
    public final FoodAdapter adapter;
    public final int label;

    public DialogDismisser(ContentView panel, FoodAdapter adapter, int label) {
        this.panel = panel;
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void run() {
        Releaser.remove(panel);
        adapter.refresh();
    }
}
