package unnamed;

/**
 * Runs when the scan screen has been idle too long: finishes its activity.
 */
public final class InactivityCallback implements Runnable {
    public final BarcodeScanController controller;
    public final int kind;

    public InactivityCallback(BarcodeScanController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.activity.finish();
    }
}
