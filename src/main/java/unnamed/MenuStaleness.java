package unnamed;

/**
 * A menu's staleness: visibleItemsStale is set when the visible items must be recomputed;
 * onItemsChanged records a change of the items, which for a structural change makes the visible
 * and action items stale.
 */
public final class MenuStaleness {
    public boolean visibleItemsStale;
    public boolean actionItemsStale;

    public void onItemsChanged(boolean structureChanged) {
        if (structureChanged) {
            visibleItemsStale = true;
            actionItemsStale = true;
        }
    }
}
