package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Locale;

import tk.gardetor.CheckDirectionBox;

/** Builds the plain views of the older screens, in the app's text size and colours. */
public abstract class PlainViews {
    /** Dates in the user's locale, short form. */
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    public static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    public static Button button(Context context, String text) {
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setText(text);
        return button;
    }

    public static Button buttonFromRes(Context context, int resId) {
        return button(context, context.getString(resId));
    }

    public static CheckDirectionBox getCheckBox(Context context, String text, boolean checked) {
        CheckDirectionBox box = new CheckDirectionBox(context);
        box.setText(text);
        box.setChecked(checked);
        return box;
    }

    /** A radio button whose view id is its value, so RadioGroup.check(value) selects it. */
    public static RadioButton radioButton(Context context, int resId, int id) {
        RadioButton button = new RadioButton(context);
        button.setText(resId);
        button.setId(id);
        return button;
    }

    /** Sets the text, or hides the view when there is none. */
    public static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /** Waits, giving up early when interrupted. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
