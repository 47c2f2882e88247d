package unnamed;

/** A fragment that asked for an activity result (Fragment.onActivityResult). */
public interface EventReceiver {
    void deliverResult(int requestCode, int resultCode, Object data);
}
