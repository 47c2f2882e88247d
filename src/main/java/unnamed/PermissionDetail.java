package unnamed;

/** Health Connect's request context, sent as a ProtoStreamReader that TaskFactory kind 2 builds. */
public final class PermissionDetail extends MessageParcelable {
    public final int level;
    public final String name;
    public final String detail;
    public final boolean enabled;

    public PermissionDetail(int level, String name, String detail, boolean enabled) {
        this.level = level;
        this.name = name;
        this.detail = detail;
        this.enabled = enabled;
    }

    @Override
    public ProtoMessage getMessage() {
        return (ProtoMessage) new TaskFactory(2, this).produce();
    }
}
