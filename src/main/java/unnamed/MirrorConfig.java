package unnamed;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * A mirror connection read from another phone's QR code: the addresses to reach it (names, or an
 * ICE label), what to send or receive, and the password and label. run() stores it as a mirror
 * host and wakes the uploader that connects to the hosts.
 */
public final class MirrorConfig implements Runnable {
    public final String[] names;
    public final int nr;
    public final boolean detect;
    public final String port;
    public final boolean nums, stream, scans, receive, activeOnly, passiveOnly;
    public final String pass;
    public final String label;
    public final boolean testip, hasname;
    public final String iceLabel;
    public final boolean side;
    public final MainActivity activity;

    public MirrorConfig(String[] names, int nr, boolean detect, String port, boolean nums, boolean stream, boolean scans, boolean receive, boolean activeOnly, boolean passiveOnly, String pass, String label, boolean testip, boolean hasname, String iceLabel, boolean side, MainActivity activity) {
        this.names = names;
        this.nr = nr;
        this.detect = detect;
        this.port = port;
        this.nums = nums;
        this.stream = stream;
        this.scans = scans;
        this.receive = receive;
        this.activeOnly = activeOnly;
        this.passiveOnly = passiveOnly;
        this.pass = pass;
        this.label = label;
        this.testip = testip;
        this.hasname = hasname;
        this.iceLabel = iceLabel;
        this.side = side;
        this.activity = activity;
    }

    @Override
    public void run() {
        int index = Natives.addMirrorHost(names, nr, detect, port, nums, stream, scans, receive, activeOnly, passiveOnly, pass, label, testip, hasname, iceLabel, side);
        if (index < 0) {
            Applic.showMessage(1, activity, "\u955c\u50cf\u8fde\u63a5\u672a\u80fd\u4fdd\u5b58");
            return;
        }
        Natives.wakeuploader();
        Applic.showMessage(0, activity, "\u5df2\u6dfb\u52a0\u955c\u50cf\u8fde\u63a5");
    }
}
