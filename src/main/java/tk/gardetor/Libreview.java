package tk.gardetor;

/** The LibreView upload: the name shown for it. */
public final class Libreview {
    public static String label = "LibreView";
}
