package unnamed;

import java.util.RandomAccess;

/**
 * Indexed access is marked as fast. Subclasses must supply addFloat.
 */
public abstract class AbstractFloatList extends BaseList implements RandomAccess, ProtoList {
    public abstract void addFloat(float value);
}
