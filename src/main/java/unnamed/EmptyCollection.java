package unnamed;

import java.util.Collection;
import java.util.Collections;

/** The shared read-only empty collection. */
public final class EmptyCollection {
    public static final Collection INSTANCE = Collections.emptyList();
}
