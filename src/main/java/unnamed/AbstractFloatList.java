package unnamed;

import java.util.RandomAccess;

/**
 * Indexed access is marked as fast. Subclasses must supply setProgress.
 */
public abstract class AbstractFloatList extends BaseList implements RandomAccess, ProtoList {
    public abstract void setProgress(float f);
}
