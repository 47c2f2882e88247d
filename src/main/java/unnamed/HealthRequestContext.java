/*
 * Holds, without change after construction, the caller details that go with a Health Connect
 * request. As a MessageParcelable it is sent in its proto form, which is made fresh on each
 * getMessage call.
 */
package unnamed;

/** Health Connect's request context, sent as a RequestContextProto that TaskFactory kind 2 builds. */
public final class HealthRequestContext extends MessageParcelable {
    public final int sdkVersion;
    public final String callingPackage;
    public final String permissionToken;
    public final boolean isInForeground;

    public HealthRequestContext(int sdkVersion, String callingPackage, String permissionToken, boolean isInForeground) {
        this.sdkVersion = sdkVersion;
        this.callingPackage = callingPackage;
        this.permissionToken = permissionToken;
        this.isInForeground = isInForeground;
    }

    @Override
    public ProtoMessage getMessage() {
        // A new factory runs on each call, so no message is cached between calls.
        return (ProtoMessage) new TaskFactory(2, this).produce();
    }
}
