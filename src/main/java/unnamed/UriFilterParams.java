package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * equals and hashCode both use uri and filterType, so they stay consistent, and a null uri is
 * allowed.
 */
public final class UriFilterParams extends ParcelableBase {
  public static final Parcelable.Creator<UriFilterParams> CREATOR = new ParcelCreator(11);

  public final int filterType;

  public final Uri uri;

  public UriFilterParams(Uri uri, int filterType) {
    this.uri = uri;
    this.filterType = filterType;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof UriFilterParams)) {
      return false;
    } else {
      UriFilterParams dest = (UriFilterParams) obj;
      return Objects.equals(uri, dest.uri) && filterType == dest.filterType;
    }
  }

  @Override
  public final int hashCode() {
    return Objects.hash(uri, filterType);
  }

  @Override
  public final String toString() {
    ChainedRegistry toStringHelper = new ChainedRegistry(getClass().getSimpleName());
    toStringHelper.appendEntry(uri, "uri");
    String filterTypeText = String.valueOf(filterType);
    // append the filter type as a new node at the end of the chain
    ChainedRegistry node = new ChainedRegistry(0, false);
    ((ChainedRegistry) toStringHelper.secondMap).chain = node;
    // secondMap tracks the chain tail. It must move to the new node, or later additions would not
    // append after it.
    toStringHelper.secondMap = node;
    node.secondMap = filterTypeText;
    node.firstMap = "filterType";
    return toStringHelper.toString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // finishObjectHeader uses start to fill in the object's length. Field ids 1 and 2 identify uri and
    // filterType in the parcel.
    int start = ParcelWriter.beginObjectHeader(dest, 20293);

    ParcelWriter.writeParcelable(dest, 1, uri, flags);
    // Declares a four-byte payload for field 2, the size of the int written next.
    ParcelWriter.writeHeader(dest, 2, 4);
    dest.writeInt(filterType);

    ParcelWriter.finishObjectHeader(dest, start);
  }
}
