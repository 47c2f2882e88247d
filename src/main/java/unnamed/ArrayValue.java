package unnamed;

import java.util.ArrayList;

/** A ConnectIQ array (type 5) of count elements. */
public final class ArrayValue extends ContainerValue {
    public final ArrayList elements = new ArrayList();

    public ArrayValue() {
        super((byte) 5);
    }

    @Override
    public Object getValue() {
        return elements;
    }
}
