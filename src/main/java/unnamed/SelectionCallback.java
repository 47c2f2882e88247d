package unnamed;

/** Told when a selection list closes. */
public interface SelectionCallback {
    void complete();
}
