/*
 * Passes a switch's state to native code as the deactivated flag of one mirror host.
 */
package unnamed;

import android.widget.CompoundButton;

import tk.gardetor.Natives;

/** Turns the sending to a mirror host off or on. */
public final class DeactivateListener implements CompoundButton.OnCheckedChangeListener {
    public final MirrorHostEditor hosts;
    public final int host;

    public DeactivateListener(MirrorHostEditor hosts, int host) {
        this.hosts = hosts;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // A checked switch marks the host deactivated; an unchecked one reactivates it.
        Natives.setHostDeactivated(host, checked);
    }
}
