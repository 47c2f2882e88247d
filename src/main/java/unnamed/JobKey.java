package unnamed;

/**
 * The key of a coroutine's job in its context.
 */
public final class JobKey implements ContextKey {
    public static final JobKey jobKey = new JobKey();
}
