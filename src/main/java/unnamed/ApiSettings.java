package unnamed;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Settings of a Play services API client.
 */
public final class ApiSettings {
    public static final GoogleApi.Settings defaults = GoogleApi.Settings.DEFAULT_SETTINGS;
}
