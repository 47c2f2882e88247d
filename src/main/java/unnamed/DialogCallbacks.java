package unnamed;

import java.security.GeneralSecurityException;

/** Sizes the older screens' panels: they take their measured size, and gravity places them. */
public final class DialogCallbacks implements LayoutCallback {
    public final int kind;

    public DialogCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public int[] measure(ContentView view, int width, int height) {
        return new int[]{width, height};
    }

    public static void fail(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }
}
