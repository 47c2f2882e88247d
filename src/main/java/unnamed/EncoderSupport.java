package unnamed;

public abstract class EncoderSupport {
    /** A field descriptor holding one annotation. */
    public static FieldDescriptor descriptorOf(Class annotationType, Object annotation) {
        return FieldDescriptor.withProperty(annotationType, annotation);
    }

    /** The failure of an encoder that cannot write event. */
    public static RuntimeException noEncoderFor(Object event) {
        return new ClassCastException("No encoder writes " + (event == null ? "null" : event.getClass().getName()));
    }
}
