package unnamed;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * Work posted to the main thread: 7 an NFC scan starts while the menu is up, so the menu goes;
 * 9 the user agreed to turn on the local web server that the report needs.
 */
public final class ApplicTask implements Runnable {
    public final int kind;

    public ApplicTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                if (MainActivity.instance != null) {
                    MainActivity.instance.setMenuShown(false);
                }
                break;
            default:
                Natives.setusexdripwebserver(true);
                break;
        }
    }
}
