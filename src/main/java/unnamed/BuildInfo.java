package unnamed;

public abstract class BuildInfo {
    /** When this build was made (from its version name). */
    public static final String buildTime = "2026-08-18 17:33";
}
