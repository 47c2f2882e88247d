/*
 * Stateless singleton that returns one feature rollout, the scanner feature, in a new array on
 * each call.
 */
package unnamed;

public final class ComponentProvider
        implements ModuleApi {
    public static final ComponentProvider instance = new ComponentProvider();

    @Override
    public final FeatureRollout[] getFeatures() {
        return new FeatureRollout[]{ScannerFeatures.scanner};
    }
}
