package unnamed;

import java.util.Map;

/**
 * One Tink key type: its type URL, its key material type (the KeyData enum number), the key
 * factory, and the primitives it can build, by primitive class.
 */
public abstract class KeyTypeHandler {
    public final Map<Class<?>, Object> primitives;
    public final int keyMaterialType;

    public KeyTypeHandler(Map<Class<?>, Object> primitives, int keyMaterialType) {
        this.primitives = primitives;
        this.keyMaterialType = keyMaterialType;
    }

    public abstract String typeUrl();

    public abstract KeyFactoryHandler keyFactory();
}
