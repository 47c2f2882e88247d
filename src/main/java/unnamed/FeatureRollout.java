/*
 * Holds a feature's name, version and full-rollout flag, and writes them to a parcel as numbered
 * fields 1 to 4. The version has two sources: versionLong is used unless it is -1, and then
 * versionCode is used. Equality, hashing, toString and parcel field 3 all go through getVersion.
 * So two entries that store the same effective version in different fields compare equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable feature entry: name, version and whether it is fully rolled out.
 */
public final class FeatureRollout extends ParcelableBase {

    public static final android.os.Parcelable.Creator<FeatureRollout> CREATOR = new ParcelCreatorFactory(13);

    public final String name; // 1
    public final int versionCode; // 2
    public final long versionLong; // 3
    public final boolean fullyRolledOut; // 4

    public FeatureRollout(String name, int versionCode, long versionLong, boolean fullyRolledOut) {
        this.name = name;
        this.versionCode = versionCode;
        this.versionLong = versionLong;
        this.fullyRolledOut = fullyRolledOut;
    }

    public FeatureRollout(long value, String name) {
        // This constructor sets versionCode to -1 and the flag to false, so the effective version
        // is always value, including -1.
        this(name, -1, value, false);
    }

    public final long getVersion() {
        long version = this.versionLong;
        // For example, versionCode 7 with versionLong -1 gives 7, while versionLong 12 gives 12
        // whatever versionCode holds.
        return version == -1 ? this.versionCode : version;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof FeatureRollout)) {
            return false;
        }

        FeatureRollout that = (FeatureRollout) other;
        return Objects2.areEqual(this.name, that.name) && this.getVersion() == that.getVersion() && this.fullyRolledOut == that.fullyRolledOut;
    }

    @Override
    public final int hashCode() {
        Object[] values = { this.name, this.getVersion(), this.fullyRolledOut };
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        AppSession helper = new AppSession(this);
        helper.add(this.name, "name");
        helper.add(this.getVersion(), "version");
        helper.add(this.fullyRolledOut, "is_fully_rolled_out");
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.name);
        // Each field header gives the field number and the size of the value after it (4 for the
        // int, 8 for the long). Field 2 keeps the raw versionCode, while field 3 carries the
        // effective version.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.versionCode);
        long version = getVersion();
        ParcelWriter.writeHeader(dest, 3, 8);
        dest.writeLong(version);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.fullyRolledOut ? 1 : 0);
        // The header position returned at the start is passed back here to close the object.
        ParcelWriter.finishObjectHeader(dest, header);
    }
}
