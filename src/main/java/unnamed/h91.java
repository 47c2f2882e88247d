package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A field descriptor of an encoder: its annotations by annotation type. a makes one from one
 * annotation; c and d make the tag annotation of the next field; e gives the finished properties.
 */
public final class h91 {
    public final Map<Class, Object> properties = new HashMap<>();

    public static h91 a(Class annotationType, Object annotation) {
        h91 descriptor = new h91();
        descriptor.properties.put(annotationType, annotation);
        return descriptor;
    }

    public static Object c(Object previous, int tag) {
        return new q81(tag);
    }

    public static Object d(Object previous, int tag) {
        return new eb1(tag);
    }

    public static Map<Class, Object> e(Object descriptor) {
        return Collections.unmodifiableMap(((h91) descriptor).properties);
    }
}
