package unnamed;

/**
 * Helper for health permission names.
 */
public abstract class HealthPermissions extends PermissionsBase {

    public static String stripPermissionPrefix(String str) {
        // The prefix is 31 characters, so "android.permission.health.READ_STEPS" gives "STEPS".
        // Anything before the prefix is dropped too.
        int indexOf = str.indexOf("android.permission.health.READ_", 0);
        return indexOf == -1 ? str : str.substring(indexOf + 31, str.length());
    }
}
