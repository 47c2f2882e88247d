package unnamed;

/** A Health Connect parcelable whose message is a ProtoReader around payload. */
public final class ProtoWrapper extends MessageParcelable {
    public final ProtoPayload payload;

    public ProtoWrapper(ProtoPayload payload) {
        this.payload = payload;
    }

    @Override
    public ProtoMessage getMessage() {
        MessageBuilder builder = ProtoReader.newBuilder();
        builder.ensureMutable();
        builder.message.fields.put(1, payload);
        return builder.build();
    }
}
