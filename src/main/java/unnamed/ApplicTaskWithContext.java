package unnamed;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * Work for the activity on the main thread: 6 and 7 an NFC scan found the sensor library missing
 * (7: the newer generation is needed), so the library panel shows; 8 a scan ended and the screens
 * redraw; 11 and 12 the user retries the server's status check (block and forced-update dialogs);
 * 13 Back leaves the summary graph.
 */
public final class ApplicTaskWithContext implements Runnable {
    /** The library panel; it is built once and shown again later. */
    static final LibraryDownloadOverlay errorOverlay = new LibraryDownloadOverlay();

    public final int kind;
    public final MainActivity activity;

    public ApplicTaskWithContext(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
            case 7:
                errorOverlay.show(activity, kind == 7);
                break;
            case 8:
                activity.requestRender();
                break;
            case 13:
                Natives.summarygraph(false);
                activity.requestRender();
                break;
            default:
                DialogManager.startFetch(activity, true);
                break;
        }
    }
}
