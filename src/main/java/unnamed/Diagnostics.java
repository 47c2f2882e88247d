package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;
import tk.gardetor.MainView;

/**
 * The stored language override (a tag such as "zh" or "en", or "" to follow the system), and the
 * menu's diagnostics entry.
 */
public abstract class Diagnostics {
    private static SharedPreferences prefs() {
        return Applic.app.getSharedPreferences("platform_locale", Context.MODE_PRIVATE);
    }

    public static String getLanguageOverride() {
        return prefs().getString("language", "");
    }

    // A null tag is stored as "", which means follow the system.
    public static void setLanguageOverride(String tag) {
        prefs().edit().putString("language", tag == null ? "" : tag).apply();
    }

    /**
     * The menu's diagnostics entry: closes the menu and opens the main screen's Bluetooth
     * diagnostics panel.
     */
    public static void show(MainActivity activity) {
        activity.setMenuShown(false);
        MainView mainView = (MainView) WebStateJson.hostRef.get();
        if (mainView != null) new SettingsClickListener(mainView, 11).onClick(mainView);
    }
}
