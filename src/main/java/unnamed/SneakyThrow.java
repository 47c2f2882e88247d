/*
 * Throws a FailureResult's cause as it is, even a checked exception, through an unchecked generic
 * cast; other results do nothing.
 */
package unnamed;

public abstract class SneakyThrow {
    public static final void rethrowIfFailed(Object result) {
        if (result instanceof FailureResult) {
            throw SneakyThrow.<RuntimeException>sneakyThrow(((FailureResult) result).cause);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
