package unnamed;

public abstract class ThemeAttrs {
    /** The platform's dropdown style. */
    public static final int DEFAULT = android.R.attr.dropDownSpinnerStyle;
}
