/*
 * Rejects a parallelism below 1; for example, 0 throws "...but got 0".
 */
package unnamed;

public abstract class ThreadCheck {
    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
