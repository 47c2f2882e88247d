package unnamed;

import tk.gardetor.Applic;

/** Sizes the food search screen, which fills the content area; also reports errors. */
public final class SearchDialogCallbacks implements LayoutCallback {
    public final int kind;

    public SearchDialogCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public int[] measure(ContentView view, int width, int height) {
        return new int[]{width, height};
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Shows an error to the user, from any thread. */
    public static void showError(String message) {
        Applic.toast(message);
    }
}
