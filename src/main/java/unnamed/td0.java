package unnamed;

/**
 * A menu's staleness: h is set when the visible items must be recomputed; p records a change of
 * the items, which for a structural change makes the visible and action items stale.
 */
public final class td0 {
    public boolean h;
    public boolean actionItemsStale;

    public void p(boolean structureChanged) {
        if (structureChanged) {
            h = true;
            actionItemsStale = true;
        }
    }
}
