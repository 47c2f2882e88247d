package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the nested type descriptors that the registrar singletons register when their class is
 * loaded. A chain is built innermost first: link(type, inner) binds a type around an inner
 * descriptor, link(inner, level) wraps it at a nesting level, and register keeps the root.
 */
public final class ChainBuilder {
    /** Every registered chain, in the order the registrars were loaded. */
    public static final List<Object> registered = Collections.synchronizedList(new ArrayList<>());

    /** One link of a chain: a bound type (level 0), or a nesting level with no type. */
    public static final class Node {
        public final Class<?> type;
        public final int level;
        public final Object inner;

        public Node(Class<?> type, int level, Object inner) {
            this.type = type;
            this.level = level;
            this.inner = inner;
        }
    }

    public static Object link(Class<?> type, Object inner) {
        return new Node(type, 0, inner);
    }

    public static Object link(Object inner, int level) {
        return new Node(null, level, inner);
    }

    public static void register(Object chain) {
        registered.add(chain);
    }
}
