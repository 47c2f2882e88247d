package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class BundleSaver implements SaveStateProvider {
    public final ActivityHolder activity;

    public BundleSaver(ActivityHolder componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        RegistryState componentActivityHelper = this.activity.resultRegistry;
        componentActivityHelper.getClass();
        ArrayList arrayList = new ArrayList(componentActivityHelper.keyToRc.values());
        ArrayList arrayList2 = new ArrayList(componentActivityHelper.keyToRc.keySet());
        ArrayList arrayList3 = new ArrayList(componentActivityHelper.launchedKeys);
        // Lists and Bundle are copies, so later registry changes do not alter the saved state.
        Bundle bundle2 = new Bundle(componentActivityHelper.pendingResults);
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", arrayList);
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", arrayList2);
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", arrayList3);
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", bundle2);
        return bundle;
    }
}
