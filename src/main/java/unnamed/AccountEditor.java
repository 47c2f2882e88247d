/*
 * Builds a centred dialog panel over the activity on the first refresh. It has a row for the name,
 * a row for the password with a check box bound to it, and a row with Delete and Close buttons.
 * Later refreshes reuse the same panel and only make it visible again, and every refresh pushes a
 * Back handler that is given the panel.
 */
package unnamed;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.xuetang.xt.R;

import java.util.ArrayList;

import tk.gardetor.MainActivity;

/** The editor of an upload account: name and password; account is null for a new one. */
public final class AccountEditor {
    public ArrayList<String> account;
    /**
     * The built views are kept here so that other code can reach the name and password fields and
     * the delete button after refresh returns.
     */
    public View nameField;
    public View passwordField;
    public View deleteButton;
    public ContentView panel;

    /** Shows the editor, made on first use. */
    public void refresh(MainActivity activity) {
        // panel is null only before the first refresh, so the views are built once and the same
        // EditTexts come back on later showings.
        if (panel == null) {
            EditText name = new EditText(activity);
            name.setMinEms(10);
            EditText password = new EditText(activity);
            // The password variation of the text input type masks the typed characters.
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            CompoundButton show = PlainViews.getCheckBox(activity, "***", false);
            show.setOnCheckedChangeListener(new PasswordVisibilityListener(password, 0));
            Button delete = PlainViews.buttonFromRes(activity, R.string.delete);
            Button close = PlainViews.buttonFromRes(activity, R.string.closename);
            nameField = name;
            passwordField = password;
            deleteButton = delete;
            // The view arrays group the panel's content: the name alone, the password with its
            // check box, then the two buttons.
            panel = new ContentView(activity, true, new DialogCallbacks(14), new View[]{name}, new View[]{password, show}, new View[]{delete, close});
            panel.setBackgroundResource(R.drawable.dialogbackground);
            activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            close.setOnClickListener(new NoopClickListener(13));
        }
        panel.setVisibility(View.VISIBLE);
        // This runs on every refresh, not only the first, so each showing pushes its own Back
        // handler for the panel.
        MainActivity.pushBackHandler(new RemoveViewTask(panel, null, 0));
    }
}
