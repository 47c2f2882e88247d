package unnamed;

import android.os.Looper;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

/**
 * Holds the object its role works for in delegate: the listener told of a service connection,
 * the main-thread handler (mainInstance), the scan screen's BarcodeScanController, a list's item
 * listener, or the ScannerContext whose scan continues once the module check answers (then).
 */
public final class ModuleCallback {
    private static ModuleCallback main;
    public final Object delegate;

    public ModuleCallback(Object delegate) {
        this.delegate = delegate;
    }

    public static synchronized ModuleCallback mainInstance() {
        if (main == null) {
            main = new ModuleCallback(new MainHandler(Looper.getMainLooper()));
        }
        return main;
    }

    /**
     * Starts the Play services code scanner when its module is installed; the scan's outcome
     * completes next. Without the module the scan fails, and the caller falls back to the local
     * scanner.
     */
    public void then(Object status, PendingTask next) {
        ScannerContext scanner = (ScannerContext) delegate;
        if (!((ModuleAvailabilityResponse) status).areModulesAvailable()) {
            next.setException(new ScanError(14, "The code scanner module is not installed."));
            return;
        }
        GmsBarcodeScannerOptions options = new GmsBarcodeScannerOptions.Builder().setBarcodeFormats(scanner.options.formats).build();
        GmsBarcodeScanning.getClient(scanner.activity, options).startScan().addOnCompleteListener(next);
    }
}
