/*
 * Carries a connection's telemetry settings through a parcel: the root config, two on/off
 * switches, allow and disallow lists of method keys, and a cap on logged invocations. Creator
 * factory 13 reads it back, while writeToParcel lays the fields out as numbered entries inside one
 * object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionTelemetryConfig extends ParcelableBase {
    public static final Parcelable.Creator<ConnectionTelemetryConfig> CREATOR = new ParcelableCreatorFactory(13);

    public final Config rootConfig;
    public final boolean methodInvocationTelemetryEnabled;
    public final boolean methodTimingTelemetryEnabled;
    public final int[] methodKeyAllowlist;
    public final int maxMethodInvocationsLogged;
    public final int[] methodKeyDisallowlist;

    /**
     * The arrays are kept by reference, not copied, so later changes to the caller's arrays show
     * up in what gets written.
     */
    public ConnectionTelemetryConfig(Config rootConfig, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int[] methodKeyAllowlist, int maxMethodInvocationsLogged, int[] methodKeyDisallowlist) {
        this.rootConfig = rootConfig;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.methodKeyAllowlist = methodKeyAllowlist;
        this.maxMethodInvocationsLogged = maxMethodInvocationsLogged;
        this.methodKeyDisallowlist = methodKeyDisallowlist;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 1 to 6 go out in order; ints and booleans carry a fixed 4-byte size, arrays a
        // size filled in after writing.
        int headerPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        // The nested config is written with the same flags the caller passed.
        ParcelWriter.writeParcelable(dest, 1, this.rootConfig, flags);
        ParcelWriter.writeHeader(dest, 2, 4);
        // A boolean goes out as an int, 1 for true and 0 for false.
        dest.writeInt(this.methodInvocationTelemetryEnabled ? 1 : 0);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.methodTimingTelemetryEnabled ? 1 : 0);
        int[] methodKeyAllowlist = this.methodKeyAllowlist;
        // A null array writes no field at all, so id 4 is simply absent rather than an empty
        // array.
        if (methodKeyAllowlist != null) {
            int arrayHeader = ParcelWriter.beginObjectHeader(dest, 4);
            dest.writeIntArray(methodKeyAllowlist);
            ParcelWriter.finishObjectHeader(dest, arrayHeader);
        }
        ParcelWriter.writeHeader(dest, 5, 4);
        // The cap is written unchecked, so zero or negative values go out unchanged.
        dest.writeInt(this.maxMethodInvocationsLogged);
        int[] methodKeyDisallowlist = this.methodKeyDisallowlist;
        // Same rule for id 6: null writes nothing.
        if (methodKeyDisallowlist != null) {
            int arrayHeader = ParcelWriter.beginObjectHeader(dest, 6);
            dest.writeIntArray(methodKeyDisallowlist);
            ParcelWriter.finishObjectHeader(dest, arrayHeader);
        }
        // The outer header closes last, so its size spans every entry written, including the
        // nested config.
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
