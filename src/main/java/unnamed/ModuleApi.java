package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

/**
 * An API whose code lives in an optional Play services module, named by its features.
 */
public interface ModuleApi extends OptionalModuleApi {
    FeatureRollout[] getFeatures();

    @Override
    default Feature[] getOptionalFeatures() {
        FeatureRollout[] features = getFeatures();
        Feature[] result = new Feature[features.length];
        for (int i = 0; i < features.length; i++) {
            result[i] = new Feature(features[i].name, features[i].getVersion());
        }
        return result;
    }
}
