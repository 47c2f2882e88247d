package unnamed;

/** The choices an entry editor offers. */
public final class EntryChoices {
    public final String[] items;

    public EntryChoices(String[] items) {
        this.items = items;
    }
}
