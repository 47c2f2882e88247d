/*
 * Turns a serialized byte array into a typed object, parsing it with the proto type chosen by
 * kind, which is fixed at construction. The arity goes to ArityFunction. Each branch casts the
 * input to byte[], so any other input type fails with ClassCastException.
 */
package unnamed;

import androidx.health.platform.client.permission.Permission;

import java.util.Objects;

public final class ProtoBytesConverter extends ArityFunction implements Callback {
    public final int kind;

    public ProtoBytesConverter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    /**
     * The kind picks the result: 0 LazyHolder, 1 ProtoWrapper, 2 Permission, 3
     * HealthRequestContext, anything else ProtoHolder.
     */
    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                byte[] bytes = (byte[]) input;
                // getClass() works as a null check here and in every branch: a null input throws
                // NullPointerException before parsing.
                bytes.getClass();
                ErrorStatusProto byteReader = ErrorStatusProto.parseFrom(bytes);
                // The message is passed only when the proto has one, so an absent message becomes
                // null rather than an empty string.
                return new LazyHolder(
                        byteReader.getCode(),
                        byteReader.hasMessage() ? byteReader.getMessage() : null
                );

            case 1:
                byte[] data = (byte[]) input;
                data.getClass();
                ProtoReader reader = ProtoReader.parseFrom(data);
                reader.getClass();
                ProtoPayload payload = reader.getPayload();
                // A null payload throws NullPointerException here instead of producing a wrapper
                // around null. The default branch does the same for ProtoHolder.
                return new ProtoWrapper(Objects.requireNonNull(payload));

            case 2:
                byte[] detailData = (byte[]) input;
                detailData.getClass();
                PermissionProto permProto = PermissionProto.parseFrom(detailData);
                return new Permission(Objects.requireNonNull(permProto));

            case 3:
                byte[] protoBytes = (byte[]) input;
                protoBytes.getClass();
                RequestContextProto requestContext = RequestContextProto.parseFrom(protoBytes);

                String callingPackage = requestContext.getCallingPackage();
                // The calling package must be non-null, but the permission token is passed on unchecked.
                callingPackage.getClass();

                // sdkVersion and isInForeground are copied as read. HealthRequestContext takes
                // sdkVersion first, before callingPackage.
                int sdkVersion = requestContext.getSdkVersion();

                String permissionToken = requestContext.getPermissionToken();

                boolean isInForeground = requestContext.getIsInForeground();

                return new HealthRequestContext(sdkVersion, callingPackage, permissionToken, isInForeground);

            default:
                byte[] holderBytes = (byte[]) input;
                holderBytes.getClass();
                ProtoHolderReader holderReader = ProtoHolderReader.parseFrom(holderBytes);
                holderReader.getClass();
                ProtoPayload holderPayload = holderReader.getPayload();
                return new ProtoHolder(Objects.requireNonNull(holderPayload));
        }
    }
}
