package unnamed;

/** An item that OrderedComparator mode 0 orders. */
public final class ScoredItem {
    public Object foodList;
    public boolean flag;
    public int rank;
    public int position;
}
