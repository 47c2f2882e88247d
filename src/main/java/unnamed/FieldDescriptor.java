package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A field descriptor of an encoder: its annotations by annotation type. withProperty makes one
 * from one annotation; nextTag and nextSecondTag make the tag annotation of the next field;
 * propertiesOf gives the finished properties.
 */
public final class FieldDescriptor {
    public final Map<Class, Object> properties = new HashMap<>();

    public static FieldDescriptor withProperty(Class annotationType, Object annotation) {
        FieldDescriptor descriptor = new FieldDescriptor();
        descriptor.properties.put(annotationType, annotation);
        return descriptor;
    }

    public static Object nextTag(Object previous, int tag) {
        return new ProtobufImpl(tag);
    }

    public static Object nextSecondTag(Object previous, int tag) {
        return new SecondProtobufImpl(tag);
    }

    public static Map<Class, Object> propertiesOf(Object descriptor) {
        return Collections.unmodifiableMap(((FieldDescriptor) descriptor).properties);
    }
}
