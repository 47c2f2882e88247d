package unnamed;

/**
 * Collects the parts of an ApiCall.
 */
public final class ApiCallBuilder {
    public FeatureRollout[] features;
    public int methodKey;
    public boolean autoResolve;
    public boolean strict;
    public ModuleAvailabilityCall call;

    public ApiCall build() {
        return new ApiCall(this);
    }
}
