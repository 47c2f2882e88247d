package unnamed;

public abstract class LayoutIds {
    /** The platform's dropdown row. */
    public static final int DEFAULT = android.R.layout.simple_spinner_dropdown_item;
}
