package unnamed;

/**
 * One side of a registration: schema (a ProtoSchema) holds the remote calls, keyHolder (a
 * KeyHolder) the listener's key; flag and code go with the call.
 */
public final class RegisterCall {
    public final Object schema;
    public final Object keyHolder;
    public final boolean flag;
    public final int code;

    public RegisterCall(Object schema, Object keyHolder, boolean flag, int code) {
        this.schema = schema;
        this.keyHolder = keyHolder;
        this.flag = flag;
        this.code = code;
    }
}
