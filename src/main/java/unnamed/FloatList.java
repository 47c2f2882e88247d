package unnamed;

import java.util.RandomAccess;

/**
 * A random-access list that also takes primitive floats.
 */
public abstract class FloatList extends BaseList implements RandomAccess, PrimitiveList {
    /**
     * Takes a primitive float, so callers need not wrap values in Float.
     */
    public abstract void addFloat(float value);

    public abstract void ensureCapacity(int minCapacity);
}
