/*
 * Toggles whether an EditText shows its password as plain text, following a check box. It switches
 * both the input type variation and the transformation method. Both mode branches run identical
 * code, so mode does not change the behavior.
 */
package unnamed;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final EditText passwordField;

    public PasswordVisibilityListener(EditText passwordField, int mode) {
        this.mode = mode;
        this.passwordField = passwordField;
    }

    // The visible-password variation shows the password as plain text, the password variation
    // hides it.
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean visible) {
        EditText editText = this.passwordField;
        switch (this.mode) {
            case 0:
                // The input type is set first and the transformation afterwards, so the
                // transformation chosen here is the one that stays in effect.
                editText.setInputType(visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (visible) {
                    // A null transformation shows the characters as typed; a new
                    // PasswordTransformationMethod masks them again.
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
            default:
                editText.setInputType(visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (visible) {
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
        }
    }
}
