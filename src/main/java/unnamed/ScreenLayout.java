package unnamed;

public abstract class ScreenLayout {
    /** Centre popups between the side insets rather than left of the middle. */
    public static boolean centerPopups;
}
