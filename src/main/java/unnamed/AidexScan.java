package unnamed;

/**
 * The running device-scan session of the AiDEX list (SwitchClickListener 8 starts it, TaskRunner 7
 * stops it when the list closes).
 */
public final class AidexScan {
    public static SessionState current;

    public static void clear() {
        current = null;
    }
}
