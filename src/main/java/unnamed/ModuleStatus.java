package unnamed;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;

/**
 * Whether the modules asked about are there, with the installer's status code.
 */
public final class ModuleStatus extends ModuleAvailabilityResponse {
    public ModuleStatus(int status, boolean available) {
        super(available, status);
    }
}
