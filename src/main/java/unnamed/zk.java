package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The components of an ML Kit context, by class.
 */
public final class zk {
    public final Map<Class, Object> components = new HashMap<>();

    public Object a(Class type) {
        return components.get(type);
    }
}
