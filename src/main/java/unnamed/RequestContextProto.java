/*
 * Defines Health Connect's request context message over ProtoMessage's number-keyed fields map.
 * Static setters put values at fields 1 to 4, and the instance getters read them back through
 * getString, getInt and getBool. newBuilder starts from the registered default instance, and
 * parseFrom decodes bytes against that same default.
 */
package unnamed;

/**
 * Health Connect's request context message: calling package (field 1), SDK version (2), permission
 * token (3), in foreground (4).
 */
public final class RequestContextProto extends ProtoMessage {
    public static final RequestContextProto DEFAULT = new RequestContextProto();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new RequestContextProto();
    }

    public static MessageBuilder newBuilder() {
        // Unlike RecordTypeProto, this takes its builder from the default instance's own
        // newBuilderForType.
        return DEFAULT.newBuilderForType();
    }

    public static RequestContextProto parseFrom(byte[] bytes) {
        return (RequestContextProto) parseUnchecked(DEFAULT, bytes);
    }

    public static void setCallingPackage(RequestContextProto message, String callingPackage) {
        // Each setter overwrites any earlier value of its field, because fields is keyed by field
        // number.
        message.fields.put(1, callingPackage);
    }

    public static void setSdkVersion(RequestContextProto message, int sdkVersion) {
        message.fields.put(2, sdkVersion);
    }

    public static void setPermissionToken(RequestContextProto message, String permissionToken) {
        message.fields.put(3, permissionToken);
    }

    public static void setIsInForeground(RequestContextProto message, boolean isInForeground) {
        message.fields.put(4, isInForeground);
    }

    public String getCallingPackage() {
        return getString(1);
    }

    public int getSdkVersion() {
        return getInt(2);
    }

    public String getPermissionToken() {
        return getString(3);
    }

    public boolean getIsInForeground() {
        return getBool(4);
    }
}
