package unnamed;

/** The latest glucose value in the current unit, its trend per minute, and its time in seconds. */
public final class GlucoseReading {
    public final double value;
    public final double trend;
    public final long time;

    public GlucoseReading(double value, double trend, long time) {
        this.value = value;
        this.trend = trend;
        this.time = time;
    }
}
