package unnamed;

/** A Health Connect parcelable whose message is a ProtoHolderReader around payload. */
public final class ProtoHolder extends MessageParcelable {
    public final ProtoPayload payload;

    public ProtoHolder(ProtoPayload payload) {
        this.payload = payload;
    }

    @Override
    public ProtoMessage getMessage() {
        MessageBuilder builder = ProtoHolderReader.newBuilder();
        builder.ensureMutable();
        builder.message.fields.put(1, payload);
        return builder.build();
    }
}
