package unnamed;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * target holds the object a role works for: kind 23 a one-at-a-time gate (an AtomicBoolean),
 * kind 2 the protobuf message-layout factory, a failure listener, the view-model initializers
 * (kind 17). listeners holds the set of a listener registry.
 */
public final class ListenerRegistry {
    public final int kind;
    public final Object target;
    public final HashSet listeners = new HashSet();

    public ListenerRegistry(int kind) {
        this(kind, kind == 23 ? new AtomicBoolean() : kind == 2 ? new LayoutFactory() : null);
    }

    public ListenerRegistry(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
