/*
 * At construction, collects the features of every given API into the one flat modules list, in API
 * order, and stores urgent as given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A question to the module installer about some APIs; modules lists their features.
 */
public final class ModuleRequest {
    public final List<ModuleApi> apis;
    public final List<FeatureRollout> modules = new ArrayList<>();
    public final boolean urgent;

    private ModuleRequest(List<ModuleApi> apis, boolean urgent) {
        this.apis = apis;
        this.urgent = urgent;
        for (ModuleApi api : apis) {
            // Features are appended as they come, so a feature shared by two APIs appears twice.
            modules.addAll(Arrays.asList(api.getFeatures()));
        }
    }

    public static ModuleRequest create(List<ModuleApi> apis, boolean urgent) {
        return new ModuleRequest(apis, urgent);
    }
}
