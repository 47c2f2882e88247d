package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The components of an ML Kit context, by class.
 */
public final class MlKitComponents {
    public final Map<Class, Object> components = new HashMap<>();

    public Object get(Class type) {
        return components.get(type);
    }
}
