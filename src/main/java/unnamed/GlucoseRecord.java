package unnamed;

import java.time.Instant;
import java.util.Map;

/**
 * A blood glucose reading for Health Connect. The enum names are by code; 0 (unknown) has none.
 */
public final class GlucoseRecord extends TimedRecord implements HealthRecord {
    public static final Map<Integer, String> SPECIMEN_SOURCE_NAMES = Map.of(1, "interstitial_fluid", 2, "capillary_blood",
            3, "plasma", 4, "serum", 5, "tears", 6, "whole_blood");
    public static final Map<Integer, String> RELATION_TO_MEAL_NAMES = Map.of(1, "general", 2, "fasting", 3, "before_meal",
            4, "after_meal");

    public final Level level;

    public GlucoseRecord(RecordMetadata metadata, Instant time, Level level) {
        super(metadata, time);
        this.level = level;
    }

    /** A glucose level in mmol/L. */
    public static final class Level {
        public final double millimolesPerLiter;

        public Level(double millimolesPerLiter) {
            this.millimolesPerLiter = millimolesPerLiter;
        }

        public double getValue() {
            return millimolesPerLiter;
        }
    }
}
