package unnamed;

import android.content.Intent;

/**
 * Where a Health Connect client connects: options is the Intent that binds the provider's service.
 */
public final class ClientConfig {
    public final Intent options;

    public ClientConfig(String packageName, String bindAction) {
        this.options = new Intent(bindAction).setPackage(packageName);
    }
}
