package unnamed;

/** Registers the encoder of a type. */
public interface EncoderRegistry {
    EncoderRegistry putFactory(Class type, ValueEncoder encoder);
}
