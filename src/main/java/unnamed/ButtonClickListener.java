package unnamed;

import android.view.View;

/**
 * The update dialog's buttons. 0 downloads the offered release (latest, else fallback) on the
 * dialog's executor; TaskRunner 13 then opens the installer, 14 shows a failure. 1 closes the
 * dialog; a mandatory one runs its retry task, which checks the server again and shows a new
 * dialog if the update is still required.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;
    public final int action;

    public ButtonClickListener(UpdateDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action != 0) {
            dialog.dismissDialog();
            if (dialog.mandatory && dialog.onRetry != null) dialog.onRetry.run();
            return;
        }
        if (!dialog.busy.compareAndSet(false, true)) return;
        VersionInfo release = dialog.info.latestRelease != null ? dialog.info.latestRelease : dialog.info.fallbackRelease;
        String url = release == null || release.url == null ? "" : release.url;
        dialog.confirmButton.setEnabled(false);
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.progressBar.setIndeterminate(true);
        dialog.setStatus("正在下载…", false);
        dialog.downloadTask = dialog.executor.submit(new TaskRunnable(dialog, url, release == null ? null : release.sha256, 3));
    }
}
