package unnamed;

/**
 * A two-argument handler. Each implementor overrides the one method its callers use; the empty
 * defaults stand for the others.
 */
public interface BiHandler {
    default void handle(Object first, Object second) {
    }

    default void fail(Object first, Object second) {
    }

    default void invoke(Object first, Object second) {
    }

    default void reject(Object first, Object second) {
    }
}
