package unnamed;

/** Receives the id a choice dialog's user picked. */
public interface TextResultListener {
    void onResult(String result);
}
