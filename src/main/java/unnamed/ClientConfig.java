package unnamed;

import android.content.Intent;

/**
 * Where a Health Connect client connects: bindIntent is the Intent that binds the provider's service.
 */
public final class ClientConfig {
    public final Intent bindIntent;

    public ClientConfig(String packageName, String bindAction) {
        this.bindIntent = new Intent(bindAction).setPackage(packageName);
    }
}
