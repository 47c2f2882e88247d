package unnamed;

/** Sizes and places a ContentView: gets the measured size and returns the size to use. */
public interface LayoutCallback {
    int[] measure(ContentView view, int width, int height);
}
