package unnamed;

/**
 * One class in three roles, chosen by the constructor: (4 or 5) the Back handler pushed while the
 * mandatory update dialog or the login dialog shows; (RegionBounds) a PDF417 codeword column with
 * one slot per image row; (23, context, factory) the metadata backend registry factory of
 * ApiClient.buildComponent.
 */
public class DialogHolder implements Runnable {
    public final int kind;
    public final Object codes;
    public final Object first;
    public final Object second;

    public DialogHolder(int kind) {
        this(kind, null, null);
    }

    public DialogHolder(int kind, ValueFactory context, IndexedFactory factory) {
        this.kind = kind;
        this.codes = null;
        this.first = context;
        this.second = factory;
    }

    public DialogHolder(RegionBounds bounds) {
        this.kind = 0;
        this.codes = new CodeEntry[bounds.maxY - bounds.minY + 1];
        this.first = bounds;
        this.second = null;
    }

    /**
     * Back while the dialog shows. Both dialogs take Back themselves and may only be left through
     * their buttons, so nothing happens here.
     */
    @Override
    public void run() {
    }

    /**
     * The PDF417 column, one line per row: row number, then the codeword's row and value.
     */
    @Override
    public String toString() {
        if (!(codes instanceof CodeEntry[])) return super.toString();
        StringBuilder text = new StringBuilder();
        int row = 0;
        for (CodeEntry entry : (CodeEntry[]) codes) {
            text.append(entry == null ? String.format("%3d:    |   %n", row) : String.format("%3d: %3d|%3d%n", row, entry.row, entry.value));
            row++;
        }
        return text.toString();
    }
}
