package unnamed;

import android.view.View;

import tk.gardetor.TransmitterReset;

/**
 * A Runnable run later. Kind 1 tries a transmitter reset that was not written at once again
 * (owner the SiGattCallback, argument the TransmitterReset). Kind 5 is Back on a help overlay: as
 * its OK button, the callback gets the overlay, which then goes (owner the HelpCallback, argument
 * the overlay).
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DelayedTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((TransmitterReset) argument).get();
                break;
            default:
                ((HelpCallback) owner).accept((View) argument);
                Releaser.remove((View) argument);
                break;
        }
    }
}
