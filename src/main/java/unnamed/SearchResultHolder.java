package unnamed;

import android.view.View;

/** A row of a search result list. */
public final class SearchResultHolder extends IndexedItem {
    public SearchResultHolder(View view) {
        super(view);
    }
}
