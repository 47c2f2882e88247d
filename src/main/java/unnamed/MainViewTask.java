package unnamed;

import tk.gardetor.Applic;
import tk.gardetor.MainView;

/**
 * MainView's deferred steps, by kind: 0 reloads the snapshot while the view is attached (queued in
 * Applic.uiTasks); 2 asks the app server for the version status on the version-check thread and
 * hands the answer to TaskRunner 21, a failure to 22; 3 the language chooser closed; 4 scrolls a
 * newly shown tab to its top; 6 checks again, the retry of a mandatory update dialog.
 */
public final class MainViewTask implements Runnable {
    public final MainView mainView;
    public final int kind;

    public MainViewTask(MainView mainView, int kind) {
        this.mainView = mainView;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainView mainView = this.mainView;
        switch (kind) {
            case 0:
                if (mainView.attached) mainView.loadSnapshot();
                return;
            case 2:
                try {
                    Applic.post(new TaskRunner(21, mainView, AccountStatus.fetch(mainView.activity)));
                } catch (ApiException e) {
                    Applic.post(new TaskRunner(22, mainView, e));
                }
                return;
            case 3:
                mainView.languageArrow.setText("▼");
                return;
            case 4:
                mainView.scrollView.scrollTo(0, 0);
                return;
            default:
                mainView.updateButton.setEnabled(false);
                mainView.updateButton.setText(mainView.localize("checkingUpdate"));
                new Thread(new MainViewTask(mainView, 2), "version-check").start();
        }
    }
}
