package unnamed;

/** The choices an entry editor offers. */
public final class EntryDialog {
    public final String[] items;

    public EntryDialog(String[] items) {
        this.items = items;
    }
}
