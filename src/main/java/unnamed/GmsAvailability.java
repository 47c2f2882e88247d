package unnamed;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * The Play services version this client is built against.
 */
public final class GmsAvailability {
    public static final int versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
}
