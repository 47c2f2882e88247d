/*
 * Builds the map of device type codes to names once, when the class loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Health Connect's device type names by code. */
public abstract class DeviceTypes {
    public static final Map<Integer, String> names = new HashMap<>();

    static {
        String[] types = {"UNKNOWN", "WATCH", "PHONE", "SCALE", "RING", "HEAD_MOUNTED", "FITNESS_BAND", "CHEST_STRAP", "SMART_DISPLAY"};
        for (int i = 0; i < types.length; i++) {
            // The array index is the code, so 0 maps to UNKNOWN and 8 to SMART_DISPLAY.
            names.put(i, types[i]);
        }
    }
}
