/*
 * Asks the system AppOpsManager whether the given package name belongs to the given uid. It
 * returns false when checkPackage throws SecurityException on a mismatch, and true otherwise.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public abstract class AppOpsUtil {
    public static boolean isPackageAllowed(int uid, Context context, String packageName) {
        ContextHolder holder = ContextHolders.wrap(context);
        holder.getClass();
        try {
            AppOpsManager appOps = (AppOpsManager) holder.context.getSystemService(Context.APP_OPS_SERVICE);
            // A missing service is reported as an exception, not as false.
            if (appOps == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }

            appOps.checkPackage(uid, packageName);
        }
        catch (SecurityException unused) {
            return false;
        }

        return true;
    }
}
