package unnamed;

import android.os.IInterface;

/**
 * The Health Connect provider's data service (IHealthDataService).
 */
public interface HealthDataService extends IInterface {
}
