/*
 * Holds one shared WeakReference created with a null referent.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class EmptyWeakRef {
    public static final WeakReference EMPTY = new WeakReference(null);
}
