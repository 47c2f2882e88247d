/*
 * An immutable status value written to a Parcel as one framed object. Field ids 2, 3 and 4 each
 * hold a 4-byte int: the status code, then hasResolution and isSuccess as 1 or 0. Reading back
 * goes through CreatorFactory(7).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends ParcelableBase {

	public StatusParcel(final int statusCode, final boolean hasResolution, final boolean isSuccess) {
		super();
		this.statusCode = statusCode;
		this.hasResolution = hasResolution;
		this.isSuccess = isSuccess;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		final int start = ParcelWriter.beginObjectHeader(dest, 20293);
		ParcelWriter.writeHeader(dest, 2, 4);
		dest.writeInt(this.statusCode);
		ParcelWriter.writeHeader(dest, 3, 4);
		dest.writeInt(this.hasResolution ? 1 : 0);
		ParcelWriter.writeHeader(dest, 4, 4);
		dest.writeInt(this.isSuccess ? 1 : 0);
		// finishObjectHeader takes the offset returned by beginObjectHeader, so these two calls
		// must enclose every field write.
		ParcelWriter.finishObjectHeader(dest, start);
	}

	public final int statusCode;

	public final boolean hasResolution;

	public final boolean isSuccess;

	public static final Parcelable.Creator<StatusParcel> CREATOR = new CreatorFactory(7);
}
