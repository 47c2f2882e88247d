package androidx.health.platform.client.permission;

import unnamed.MessageParcelable;
import unnamed.PermissionProto;
import unnamed.ProtoMessage;

/**
 * Stand-in for the Health Connect client's Permission (the client library is not served): a
 * parcelable permission carried as its PermissionProto.
 */
public final class Permission extends MessageParcelable {
    public final PermissionProto proto;

    public Permission(PermissionProto proto) {
        this.proto = proto;
    }

    @Override
    public ProtoMessage getMessage() {
        return proto;
    }
}
