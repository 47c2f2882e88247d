/*
 * An encoder that accepts no object: encode always throws the exception
 * EncoderSupport.noEncoderFor builds for the event. Loading the class runs a static block that
 * nests seven FieldDescriptor.withProperty calls over SecondProtobuf. nextSecondTag gives them
 * levels 2 to 7 around an innermost SecondProtobufImpl(1), and the chain is passed to
 * propertiesOf.
 */
package unnamed;

public final class SevenFieldEncoder implements ObjectEncoder {
    /**
     * The single shared instance; the class declares no state, so one encoder serves every caller.
     */
    public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

    @Override
    public final void encode(Object event, Object context) {
        // This never returns normally; the thrown exception comes from EncoderSupport.noEncoderFor(event).
        throw EncoderSupport.noEncoderFor(event);
    }

    static {
        // Runs once at class load; seven nested calls take 1 through 7 as levels, innermost first.
        FieldDescriptor.propertiesOf(FieldDescriptor.withProperty(SecondProtobuf.class,
                FieldDescriptor.nextSecondTag(FieldDescriptor.withProperty(SecondProtobuf.class,
                        FieldDescriptor.nextSecondTag(FieldDescriptor.withProperty(SecondProtobuf.class,
                                FieldDescriptor.nextSecondTag(FieldDescriptor.withProperty(SecondProtobuf.class,
                                        FieldDescriptor.nextSecondTag(FieldDescriptor.withProperty(SecondProtobuf.class,
                                                FieldDescriptor.nextSecondTag(FieldDescriptor.withProperty(SecondProtobuf.class,
                                                        FieldDescriptor.nextSecondTag(FieldDescriptor.withProperty(SecondProtobuf.class, new SecondProtobufImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
