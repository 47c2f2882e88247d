/*
 * Carries connection extras, feature rollouts, a sequence number and a telemetry config across a
 * Parcel, writing each as a numbered field inside one object header. CREATOR, from
 * ParcelableCreatorFactory, handles reading.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoParcel extends ParcelableBase {

    public static final Parcelable.Creator<ConnectionInfoParcel> CREATOR =
            new ParcelableCreatorFactory(10);

    public Bundle extras;

    public FeatureRollout[] features;

    public int sequence;

    public ConnectionTelemetryConfig telemetryConfig;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int begin = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, extras);
        ParcelWriter.writeTypedArray(parcel, 2, features, flags);
        // The int gets a hand-written header for field 3 with size 4, matching its four bytes,
        // before the raw writeInt.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(sequence);
        ParcelWriter.writeParcelable(parcel, 4, telemetryConfig, flags);
        // Must pair with the beginObjectHeader call above, using the position that call returned.
        ParcelWriter.finishObjectHeader(parcel, begin);
    }

}
