/*
 * Cuts a permission string after the 31-character health READ_ prefix, e.g.
 * android.permission.health.READ_STEPS becomes STEPS; others return unchanged.
 */
package unnamed;

public abstract class HealthPermissions extends PermissionsBase {

    public static String stripPermissionPrefix(String permission) {
        int prefixStart = permission.indexOf("android.permission.health.READ_", 0);
        return prefixStart == -1 ? permission : permission.substring(prefixStart + 31, permission.length());
    }
}
