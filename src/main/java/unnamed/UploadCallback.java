package unnamed;

import tk.gardetor.MainView;

/**
 * The MainView a log upload reports its progress to, and the receiver of the language chooser:
 * the chosen tag is stored, the texts reload and the current tab is drawn again.
 */
public final class UploadCallback implements TextResultListener {
    public final MainView owner;

    public UploadCallback(MainView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String tag) {
        Diagnostics.setLanguageOverride(tag);
        owner.loadStrings();
        owner.showTab(owner.currentTab);
    }
}
