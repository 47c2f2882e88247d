package unnamed;

import tk.gardetor.MainView;

/**
 * Shows how many log chunks of the total the upload has sent.
 */
public final class UploadProgressTask implements Runnable {
    public final MainView owner;
    public final int sent;
    public final int total;

    public UploadProgressTask(MainView owner, int sent, int total) {
        this.owner = owner;
        this.sent = sent;
        this.total = total;
    }

    @Override
    public void run() {
        owner.logStatusView.setText("正在上传诊断日志 " + sent + " / " + total);
    }
}
