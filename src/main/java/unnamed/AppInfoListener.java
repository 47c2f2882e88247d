package unnamed;

import com.garmin.android.connectiq.IQApp;

/**
 * Gets the version information of a watch app.
 */
public interface AppInfoListener {
    void onAppInfo(IQApp app);
}
