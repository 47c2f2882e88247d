/*
 * Ends a pending request on an auth dialog. Mode 0 clears loading and dismisses the globally open
 * dialog, and mode 1 clears loading and shows a request-failed error.
 */
package unnamed;

public final class CleanupTask
        implements Runnable {
    public final int mode;
    public final AuthDialog owner;

    public CleanupTask(AuthDialog authDialog, UserInfo userInfo) {
        this.mode = 0;
        this.owner = authDialog;
    }

    public CleanupTask(AuthDialog authDialog) {
        this.mode = 1;
        this.owner = authDialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            default: {
                owner.setLoading(false);
                owner.showError(AuthDialog.localize("errRequestFailed"));
                return;
            }
            case 0: {
                owner.setLoading(false);
                AuthDialog openDialog = LoginGate.activeDialog;
                // Only mode 0 reaches redrawHost. Dismiss errors are ignored, and the static
                // reference is cleared even when dismiss throws.
                if (openDialog == null) {
                    break;
                }
                try {
                    openDialog.dismiss();
                } catch (Exception exception) {
                }
                LoginGate.activeDialog = null;
                break;
            }
        }
        WebStateJson.redrawHost();
    }
}
