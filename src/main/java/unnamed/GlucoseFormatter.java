package unnamed;

import java.util.Locale;

import tk.gardetor.Applic;
import tk.gardetor.Natives;

/** Glucose values in the current unit: 1 is mmol/L with one decimal, 2 is mg/dL with none. */
public final class GlucoseFormatter {

    public static int unit() {
        return Applic.nativesLoaded ? Natives.getunit() : Applic.unit;
    }

    public static double round(double value, int unit) {
        return unit == 2 ? Math.round(value) : Math.round(value * 10.0) / 10.0;
    }

    /** Null for a value that is not a number. */
    public static String format(double value, int unit) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return null;
        }
        return String.format(Locale.US, unit == 2 ? "%.0f" : "%.1f", round(value, unit));
    }

    /** The newest stored reading, with its change per minute since the one before; null if none. */
    public static GlucoseReading latestReading() {
        if (!Applic.nativesLoaded) {
            return null;
        }
        long[] history = Natives.getMvpGlucoseHistory(0L, System.currentTimeMillis(), 2);
        if (history == null || history.length < 2) {
            return null;
        }
        // {time ms, tenths of mg/dL} pairs, oldest first: the newest is the last pair.
        int unit = unit();
        int n = history.length;
        double value = inUnit(history[n - 1], unit);
        double trend = 0.0;
        if (n >= 4 && history[n - 2] > history[n - 4]) {
            trend = (value - inUnit(history[n - 3], unit)) * 60_000.0 / (history[n - 2] - history[n - 4]);
        }
        return new GlucoseReading(round(value, unit), trend, history[n - 2] / 1000L);
    }

    /** Stored values are tenths of mg/dL. */
    static double inUnit(long raw, int unit) {
        return unit == 2 ? raw / 10.0 : raw / 180.0;
    }
}
