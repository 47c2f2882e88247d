package unnamed;

/** A serialized key (Tink ProtoKeySerialization): type URL, key message, output prefix, id. */
public final class ProtoKeySerialization {
    public final Object typeUrl;
    public final Object value;
    public final Object outputPrefixType;
    public final Object idRequirement;

    public ProtoKeySerialization(String typeUrl, ByteData value, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
