package unnamed;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;

/**
 * Kind 1, on DialogManager's executor: fetches the server status and hands it to
 * DialogManager.handleStatus on the main thread. A failed fetch hands on null (every dialog closes
 * and the login gate follows) when the fetch was forced; otherwise the dialogs stay as they are.
 * Kind 0, on the main thread after an NFC sensor activation: tells whether it worked.
 */
public final class ConnectRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean flag;
    public final int kind;

    public ConnectRunnable(MainActivity activity, boolean flag, int kind) {
        this.activity = activity;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            Applic.toast(flag ? "传感器已激活" : "传感器激活失败");
            return;
        }
        AccountStatus status = null;
        try {
            status = AccountStatus.fetch(activity);
        } catch (ApiException e) {
            if (!flag) {
                DialogManager.fetching.set(false);
                return;
            }
        }
        DialogManager.fetching.set(false);
        DialogManager.lastShowTime = System.currentTimeMillis();
        final AccountStatus result = status;
        Applic.post(() -> DialogManager.handleStatus(activity, result));
    }
}
