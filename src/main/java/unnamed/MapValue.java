package unnamed;

import java.util.HashMap;

/** A ConnectIQ hash (type 11) of count entries. */
public final class MapValue extends ContainerValue {
    public final HashMap entries = new HashMap();

    public MapValue() {
        super((byte) 11);
    }

    @Override
    public Object getValue() {
        return entries;
    }
}
