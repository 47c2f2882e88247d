/*
 * Rebuilds one of four parcelable kinds from a parcel, choosing by the kind fixed at construction.
 * createFromParcel wraps the parcel in a ParcelReader and reads each field by its id. newArray
 * returns a typed array for the same kind. Both switches fall through to ConnectionTelemetryConfig
 * for kind 13 and for any other kind not listed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of the Play services common parcelables, by kind: 5 ParcelableBlob, 10
 * ConnectionInfoParcel, 12 EntityUpdateParcelable, 13 ConnectionTelemetryConfig.
 */
public final class ParcelableCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        ParcelReader in = new ParcelReader(parcel);
        switch (kind) {
            case 5:
                return new ParcelableBlob(in.readByteArray(3), in.readInt(1), in.readInt(2));
            case 10:
                // Kind 10 fills a no-argument instance field by field, reading its telemetry
                // config as a nested parcelable through that class's own CREATOR.
                ConnectionInfoParcel state = new ConnectionInfoParcel();
                state.extras = in.readBundle(1);
                state.features = (FeatureRollout[]) in.readTypedArray(2, FeatureRollout.CREATOR);
                state.sequence = in.readInt(3);
                state.telemetryConfig = (ConnectionTelemetryConfig) in.readParcelable(4, ConnectionTelemetryConfig.CREATOR);
                return state;
            case 12:
                // Both int fields are narrowed to byte, which keeps only the low 8 bits, so a
                // stored 258 becomes 2.
                return new EntityUpdateParcelable((byte) in.readInt(2), (byte) in.readInt(3), in.readString(4));
            default:
                return new ConnectionTelemetryConfig((Config) in.readParcelable(1, Config.CREATOR), in.readBoolean(2), in.readBoolean(3),
                        in.readIntArray(4), in.readInt(5), in.readIntArray(6));
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 5:
                return new ParcelableBlob[size];
            case 10:
                return new ConnectionInfoParcel[size];
            case 12:
                return new EntityUpdateParcelable[size];
            default:
                return new ConnectionTelemetryConfig[size];
        }
    }
}
