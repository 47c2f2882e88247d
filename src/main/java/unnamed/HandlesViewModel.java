package unnamed;

import java.util.LinkedHashMap;

/** The view model that keeps an owner's saved state entries, by key. */
public final class HandlesViewModel {
    public final LinkedHashMap providers = new LinkedHashMap();
}
