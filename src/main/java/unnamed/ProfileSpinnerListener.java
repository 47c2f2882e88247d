/*
 * Reacts to a profile spinner choice other than the index it was built with by running the profile
 * switch sequence; reselecting that index does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;
import tk.gardetor.SuperGattCallback;

public final class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final int selectedIndex;

    public ProfileSpinnerListener(int selectedIndex, MainActivity activity) {
        this.selectedIndex = selectedIndex;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A Spinner also reports its current item on first layout, and comparing with
        // selectedIndex keeps that report from redoing the switch.
        if (position != this.selectedIndex) {
            // Order matters: store the profile, reset all GATT callbacks, refresh the settings,
            // then reopen the menu.
            Natives.setProfile(position);
            SuperGattCallback.resetAll();
            Applic.refreshSettings(this.activity, false);
            ProfileMenu.show(this.activity);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
