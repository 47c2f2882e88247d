package unnamed;

import com.google.android.gms.common.api.OptionalModuleApi;

/**
 * Asks the module installer whether the request's modules are installed; the answer completes
 * the task.
 */
public final class ModuleAvailabilityCall {
    public final ModuleInstallerClient client;
    public final ModuleRequest request;
    public final int kind;

    public ModuleAvailabilityCall(ModuleInstallerClient client, ModuleRequest request, int kind) {
        this.client = client;
        this.request = request;
        this.kind = kind;
    }

    public void run(PendingTask task) {
        OptionalModuleApi[] apis = request.apis.toArray(new OptionalModuleApi[0]);
        client.installer.areModulesAvailable(apis).addOnCompleteListener(task);
    }
}
