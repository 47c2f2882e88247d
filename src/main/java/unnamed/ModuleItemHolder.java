package unnamed;

import android.view.View;

/** A row of a module list. */
public final class ModuleItemHolder extends IndexedItem {
    public ModuleItemHolder(View view) {
        super(view);
    }
}
