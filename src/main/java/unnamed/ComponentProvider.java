package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The shared instance always reports the single ROLLOUT feature.
 */
public final class ComponentProvider
        implements ModuleApi {
    public static final ComponentProvider instance = new ComponentProvider();

    @Override
    public final FeatureRollout[] getFeatures() {
        AtomicReference atomicReference = ScannerContext.current;
        return new FeatureRollout[]{ScannerFeatures.scanner};
    }
}
