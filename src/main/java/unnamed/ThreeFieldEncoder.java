/*
 * A shared, stateless encoder whose class loading builds a chain of three Protobuf field
 * descriptors.
 */
package unnamed;

public final class ThreeFieldEncoder implements ObjectEncoder {
    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    @Override
    public final void encode(Object event, Object context) {
        // This never returns normally; the thrown exception comes from EncoderSupport.noEncoderFor(event).
        throw EncoderSupport.noEncoderFor(event);
    }

    static {
        // Evaluation runs inside out: the tag-1 descriptor is built first, then nextTag applies 2,
        // then 3, and the result of propertiesOf is discarded.
        FieldDescriptor.propertiesOf(EncoderSupport.descriptorOf(Protobuf.class,
                FieldDescriptor.nextTag(EncoderSupport.descriptorOf(Protobuf.class,
                        FieldDescriptor.nextTag(EncoderSupport.descriptorOf(Protobuf.class, new ProtobufImpl(1)), 2)), 3)));
    }
}
