package unnamed;

import android.content.DialogInterface;

import tk.gardetor.Applic;
import tk.gardetor.MainView;

/**
 * The upload dialog's confirm button: uploads the local diagnostic log on its own thread, marked
 * as a fault when asked, and hands the outcome text to TaskRunner 23.
 */
public final class UploadClickListener implements DialogInterface.OnClickListener, Runnable {
    public final int kind;
    public final MainView mainView;
    public final boolean markAsFault;

    public UploadClickListener(int kind, MainView mainView, boolean markAsFault) {
        this.kind = kind;
        this.mainView = mainView;
        this.markAsFault = markAsFault;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainView.uploadLogButton.setEnabled(false);
        new Thread(this, "log-upload").start();
    }

    @Override
    public void run() {
        String message;
        try {
            int accepted = new SupportApiClient(kind, mainView.activity).uploadLogs(markAsFault, new UploadCallback(mainView));
            message = "诊断日志已上传（" + accepted + " 段）";
        } catch (ApiException e) {
            message = e.getMessage();
        }
        Applic.post(new TaskRunner(23, mainView, message));
    }
}
