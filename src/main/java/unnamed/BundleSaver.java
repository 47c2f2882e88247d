/*
 * Copies an activity's result registry into a new Bundle under fixed keys: the registered request
 * codes and their keys, the launched keys, and the pending results.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class BundleSaver implements SaveStateProvider {
    public final ActivityHolder activity;

    public BundleSaver(ActivityHolder activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        RegistryState registry = this.activity.resultRegistry;
        // This throws NullPointerException when the activity has no registry.
        registry.getClass();
        // values and keySet are read from the same unchanged map, so index i of the codes matches
        // index i of the keys.
        ArrayList requestCodes = new ArrayList(registry.keyToRc.values());
        ArrayList keys = new ArrayList(registry.keyToRc.keySet());
        ArrayList launchedKeys = new ArrayList(registry.launchedKeys);
        // Copying means later changes to the registry's pending results do not alter the saved
        // bundle.
        Bundle pendingResults = new Bundle(registry.pendingResults);
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", requestCodes);
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", keys);
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", launchedKeys);
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", pendingResults);
        return bundle;
    }
}
