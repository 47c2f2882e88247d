package unnamed;

/** Told when a task completes successfully. */
public interface SuccessListener {
    void onComplete(Object result);
}
