package tk.gardetor;

/** The Nightscout upload: the name shown for it and the hint of its secret field. */
public final class NightPost {
    public static String label = "Nightscout";
    public static String text = "API secret";
}
