package unnamed;

import java.util.Map;

/**
 * The Health Connect meal types by code; 0 (unknown) has no name.
 */
public abstract class MealTypes {
    public static final Map<Integer, String> NAMES = Map.of(1, "breakfast", 2, "lunch", 3, "dinner", 4, "snack");
}
