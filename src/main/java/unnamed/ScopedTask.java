package unnamed;

/** Work that TaskRunner 1 finishes after running its runnable, even when the runnable throws. */
public interface ScopedTask {
    void finish();
}
