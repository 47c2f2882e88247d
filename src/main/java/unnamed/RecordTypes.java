package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The permission name of each Health Connect record type the app writes. */
public abstract class RecordTypes {
    public static final Map<Object, String> permissionNames = new HashMap<>();
}
