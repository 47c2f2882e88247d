package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An activity's result registry: the request code of each registered key, the keys whose launch
 * awaits a result, and results that arrived before their callback was registered.
 */
public final class RegistryState {
    public final HashMap keyToRc = new HashMap();
    public final ArrayList launchedKeys = new ArrayList();
    public final Bundle pendingResults = new Bundle();
}
