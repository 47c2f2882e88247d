package unnamed;

import android.content.Context;

import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;

/**
 * Client of the Play services module installer, through the served ModuleInstallClient, which
 * is built for the api, options and settings given here.
 */
public final class ModuleInstallerClient {
    public static final String api = "ModuleInstall.API";
    public final ModuleInstallClient installer;

    public ModuleInstallerClient(Context context, String api, Object options, Object settings) {
        this.installer = ModuleInstall.getClient(context);
    }

    // Runs a read call; its task completes with the call's answer.
    public PendingTask execute(int method, ApiCall call) {
        PendingTask task = new PendingTask();
        call.call.run(task);
        return task;
    }
}
