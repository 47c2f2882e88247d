/*
 * Builds a saved-state Bundle by copying any pending bundle and then adding one nested bundle per
 * provider registered in a HandlesViewModel. That view model comes from a LazyValue fed by a
 * TaskFactory bound to the activity holder.
 */
package unnamed;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class BundleStateSaver implements SaveStateProvider {
    public boolean saved;
    public Bundle pendingBundle;
    public final ComponentOwner owner;
    public final LazyValue provider;

    public BundleStateSaver(ComponentOwner owner, ActivityHolder activityHolder) {
        // getClass acts as a null check, so a null owner throws before any field is set.
        owner.getClass();
        this.owner = owner;
        this.provider = new LazyValue(new TaskFactory(3, activityHolder));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        Bundle pending = this.pendingBundle;
        if (pending != null) {
            bundle.putAll(pending);
        }
        // Provider bundles are written after the pending copy, so a provider key replaces a
        // pending entry with the same key.
        Iterator it = ((HandlesViewModel) this.provider.get()).providers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            bundle.putBundle(key, ((SaveStateProvider) entry.getValue()).saveState());
        }
        this.saved = false;
        return bundle;
    }
}
