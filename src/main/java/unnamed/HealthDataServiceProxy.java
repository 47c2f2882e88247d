package unnamed;

import android.os.IBinder;

/**
 * The data service of a provider in another process, reached through remote.
 */
public final class HealthDataServiceProxy extends StubClient implements HealthDataService {
    public HealthDataServiceProxy(IBinder remote) {
        super(remote, "androidx.health.platform.client.service.IHealthDataService", 0);
    }
}
