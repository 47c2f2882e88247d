/*
 * An encoder whose encode always throws the exception made for the event; its static block builds
 * chained Protobuf field descriptors.
 */
package unnamed;

public final class OtherThreeFieldEncoder implements ObjectEncoder {
    public static final OtherThreeFieldEncoder INSTANCE = new OtherThreeFieldEncoder();

    @Override
    public final void encode(Object event, Object context) {
        // This never returns normally; the thrown exception comes from EncoderSupport.noEncoderFor(event).
        throw EncoderSupport.noEncoderFor(event);
    }

    static {
        // The calls run inside out: a descriptor for ProtobufImpl(1), then nextTag with 2, then
        // with 3. The final result is not stored.
        FieldDescriptor.propertiesOf(EncoderSupport.descriptorOf(Protobuf.class,
                FieldDescriptor.nextTag(EncoderSupport.descriptorOf(Protobuf.class,
                        FieldDescriptor.nextTag(EncoderSupport.descriptorOf(Protobuf.class, new ProtobufImpl(1)), 2)), 3)));
    }
}
