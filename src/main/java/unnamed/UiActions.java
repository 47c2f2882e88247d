package unnamed;

import tk.gardetor.Applic;

/** Sizes the help dialog; also shows short messages. */
public final class UiActions implements LayoutCallback {
    public final int kind;

    public UiActions(int kind) {
        this.kind = kind;
    }

    @Override
    public int[] measure(ContentView view, int width, int height) {
        return new int[]{width, height};
    }

    /** Shows a message to the user, from any thread. */
    public static void showMessage(String message) {
        Applic.toast(message);
    }
}
