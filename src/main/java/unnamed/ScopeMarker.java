package unnamed;

/**
 * The key of a coroutine's job in its context.
 */
public final class ScopeMarker implements ContextKey {
    public static final ScopeMarker jobKey = new ScopeMarker();
}
