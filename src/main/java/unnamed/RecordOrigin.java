package unnamed;

/** The app a Health Connect record comes from. */
public final class RecordOrigin {
    public final String packageName;

    public RecordOrigin(String packageName) {
        this.packageName = packageName;
    }
}
