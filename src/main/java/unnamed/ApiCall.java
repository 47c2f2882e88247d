package unnamed;

/**
 * A call to a Play services API: the features it needs, its method key, and the call itself.
 */
public final class ApiCall {
    public final FeatureRollout[] features;
    public final int methodKey;
    public final boolean autoResolve;
    public final boolean strict;
    public final ModuleAvailabilityCall call;

    public ApiCall(ApiCallBuilder builder) {
        this.features = builder.features;
        this.methodKey = builder.methodKey;
        this.autoResolve = builder.autoResolve;
        this.strict = builder.strict;
        this.call = builder.call;
    }

    public static ApiCallBuilder builder() {
        return new ApiCallBuilder();
    }
}
