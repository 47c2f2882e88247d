package unnamed;

/** Receives an activity result. */
public interface ActivityResultHandler {
    void onResult(Object result);
}
