package unnamed;

/** A sized source of items read by position. */
public interface IndexedSource {
    int size();

    Object itemAt(int index);
}
