package unnamed;

/** Hears the text an editor saved for item position. */
public interface EditCallback {
    void edited(int position, String text);
}
