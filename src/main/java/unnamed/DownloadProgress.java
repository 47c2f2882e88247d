package unnamed;

import android.widget.ProgressBar;

/**
 * Shows download progress in the update dialog: a percentage, or an indeterminate bar when the
 * server sent no length.
 */
public final class DownloadProgress implements Runnable {
    public final UpdateDialog dialog;
    public final long total;
    public final long done;

    public DownloadProgress(UpdateDialog dialog, long total, long done) {
        this.dialog = dialog;
        this.total = total;
        this.done = done;
    }

    @Override
    public void run() {
        ProgressBar bar = dialog.progressBar;
        if (bar == null) return;
        bar.setIndeterminate(total <= 0);
        if (total > 0) bar.setProgress((int) Math.min(100L, done * 100L / total));
    }
}
