/*
 * Parcelable pair of a name and an enabled flag, compared and hashed by both fields. It is written
 * as a header-delimited parcel: field 1 holds the name and field 2 holds the flag as a four-byte
 * int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class NamedFlag extends ParcelableBase {
   public static final Parcelable.Creator<NamedFlag> CREATOR = new ParcelCreatorFactory(18);
   public final String name;
   public final boolean enabled;

   public NamedFlag(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NamedFlag)) {
         return false;
      } else {
         NamedFlag flag = (NamedFlag) other;
         // The name must be non-null, because it is compared by calling name.equals directly.
         return this.name.equals(flag.name) && this.enabled == flag.enabled;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the same two fields that equals compares, so equal flags always hash equally.
      return Arrays.hashCode(new Object[]{this.name, this.enabled});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 1, this.name);
      // The field-2 header declares a 4-byte payload, matching the single writeInt that follows,
      // where true is written as 1 and false as 0.
      ParcelWriter.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.enabled ? 1 : 0);
      // Closes the header opened above, which must enclose every field written for this object.
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
