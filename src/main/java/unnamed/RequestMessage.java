package unnamed;

import android.os.Parcelable;

/** The request a one-way wearable service call carries. */
public interface RequestMessage extends Parcelable {
}
