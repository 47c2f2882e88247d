package unnamed;

/**
 * How many IO tasks may run at once: 64, or the processor count when that is higher.
 */
public abstract class IoLimits {
    public static final int maxParallelism = Math.max(64, Runtime.getRuntime().availableProcessors());
}
