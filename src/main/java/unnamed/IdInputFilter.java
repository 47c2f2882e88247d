package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets only the characters of a watch app id through: hex digits and dashes. */
public final class IdInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.digit(c, 16) >= 0 || c == '-') kept.append(c);
        }
        return kept.length() == end - start ? null : kept;
    }
}
