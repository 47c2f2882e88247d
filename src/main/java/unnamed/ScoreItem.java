package unnamed;

/** An item that OrderedComparator mode 1 orders by value. */
public final class ScoreItem {
    public long value;
}
