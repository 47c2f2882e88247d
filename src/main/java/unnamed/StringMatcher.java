package unnamed;

/**
 * Compares an advertised transmitter name with the bluetooth number of a sensor's code.
 */
public abstract class StringMatcher {
    /** Equal apart from case and surrounding blanks. */
    public static boolean matches(String advertised, String bluetoothNum) {
        return advertised != null && bluetoothNum != null && advertised.trim().equalsIgnoreCase(bluetoothNum.trim());
    }
}
