/*
 * Parcels an object with no content: writing emits just an object header, and reading wraps the
 * parcel in a ParcelReader without reading from it before returning a new Config.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The telemetry configuration a ConnectionTelemetryConfig carries; it has no fields of its own
 * here.
 */
public final class Config extends ParcelableBase {
    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel parcel) {
            new ParcelReader(parcel);
            return new Config();
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Closes the header at the position begin returned; the body stays empty.
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
