package unnamed;

/** Reports an index that an iterable does not reach. */
public final class IndexException {
    public final int index;

    public IndexException(int index) {
        this.index = index;
    }

    public void fail(int index) {
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + ".");
    }
}
