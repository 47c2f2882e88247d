/*
 * Immutable value carrying two byte ids and a string, compared by all three. It is written to a
 * Parcel as one header-framed object with fields tagged 2, 3 and 4. Its CREATOR comes from
 * ParcelableCreatorFactory with code 12.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EntityUpdateParcelable extends ParcelableBase {
    public static final Parcelable.Creator<EntityUpdateParcelable> CREATOR = new ParcelableCreatorFactory(12);
    public final byte entityId;
    public final byte attributeId;
    public final String value;

    public EntityUpdateParcelable(byte entityId, byte attributeId, String value) {
        this.entityId = entityId;
        this.attributeId = attributeId;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || EntityUpdateParcelable.class != obj.getClass()) {
                return false;
            }
            EntityUpdateParcelable other = (EntityUpdateParcelable) obj;
            if (this.entityId != other.entityId || this.attributeId != other.attributeId || !this.value.equals(other.value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: entityId 1 and attributeId 2 give ((1 + 31) * 31 + 2) * 31 = 30814, plus
        // value.hashCode(); the trailing + 0 changes nothing.
        return this.value.hashCode() + (((((this.entityId + 31) * 31) + this.attributeId) * 31) + 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AmsEntityUpdateParcelable{, mEntityId=");
        sb.append((int) this.entityId);
        sb.append(", mAttributeId=");
        sb.append((int) this.attributeId);
        sb.append(", mValue='");
        return ReflectUtil.appendAndBuild(sb, this.value, "'}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        // Each byte id is widened and written as a full int.
        parcel.writeInt(this.entityId);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.attributeId);
        ParcelWriter.writeString(parcel, 4, this.value);
        // This closes the object opened at header. It must come after every field write.
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
