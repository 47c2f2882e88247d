package unnamed;

/**
 * The Play services feature of the code scanner module.
 */
public final class ScannerFeatures {
    public static final FeatureRollout scanner = new FeatureRollout(1L, "code_scanner");
}
