package unnamed;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.xuetang.xt.R;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * The choice of the SiBionics authentication profile: a spinner over the native profiles. A new
 * choice is applied by ProfileSpinnerListener, which shows the menu again with it selected.
 */
public final class ProfileMenu {
    public static AlertDialog dialog;

    public static void show(MainActivity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Spinner spinner = new Spinner(activity);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, Natives.getProfiles());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        int current = Natives.getProfile();
        spinner.setSelection(current);
        spinner.setOnItemSelectedListener(new ProfileSpinnerListener(current, activity));
        dialog = new AlertDialog.Builder(activity)
            .setTitle("\u8ba4\u8bc1\u914d\u7f6e")
            .setView(spinner)
            .setPositiveButton(R.string.closename, null)
            .show();
    }
}
