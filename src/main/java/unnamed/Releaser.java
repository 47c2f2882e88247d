package unnamed;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xuetang.xt.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import tk.gardetor.CheckDirectionBox;
import tk.gardetor.CheckDirectionRadio;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * Removes panels from the screen, holds the number formats of the older screens, and opens the
 * label editor. An instance is the colour-settings screen's state, which TaskRunner sets up.
 */
public final class Releaser {
    /** Done key, no fullscreen keyboard. */
    public static final int imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    public MainActivity activity;
    public int backgroundColor;
    public ContentView view;

    /** Takes the view off its parent; a view without one is left alone. */
    public static void remove(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Reads a number with a decimal point or comma; text that is no number gives 0. */
    public static float parseNumber(String text) {
        try {
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /** Opens the name editor of label row position; the callback hears the new name. */
    public static void showItemDialog(MainActivity activity, int position, EditCallback callback, View anchor) {
        ArrayList<String> labels = Natives.getLabels();
        EditText field = new EditText(activity);
        field.setImeOptions(imeOptions);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setMinEms(8);
        if (position < labels.size()) field.setText(labels.get(position));
        Button cancel = PlainViews.buttonFromRes(activity, R.string.cancel);
        Button save = PlainViews.buttonFromRes(activity, R.string.save);
        ContentView panel = new ContentView(activity, true, new DialogCallbacks(1), new View[]{field}, new View[]{cancel, save});
        panel.setBackgroundResource(R.drawable.dialogbackground);
        DialogHelper.setViewEnabled(anchor, false);
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        RemoveViewTask close = new RemoveViewTask(panel, anchor, 0);
        MainActivity.pushBackHandler(close);
        cancel.setOnClickListener(new BackStackCloseListener(activity, close, 0));
        save.setOnClickListener(new EditSaveListener(close, callback, field, position));
    }

    /**
     * Builds the colour screen: a preview and the choice between background and text colour. Its
     * Back action (TaskRunner's) closes view; the panel's tag leads back here for a rebuild.
     */
    public void setup(MainActivity activity) {
        TextView preview = PlainViews.label(activity, activity.getString(R.string.colorhelp));
        preview.setBackgroundColor(backgroundColor);
        ColorPreview.view = preview;
        CheckDirectionRadio background = new CheckDirectionRadio(activity);
        background.setText(R.string.colorhelp);
        background.setChecked(ColorSettings.editBackground);
        CheckDirectionBox text = PlainViews.getCheckBox(activity, activity.getString(R.string.displayhelp), !ColorSettings.editBackground);
        Button close = PlainViews.buttonFromRes(activity, R.string.closename);
        ContentView panel = new ContentView(activity, true, new DialogCallbacks(0), new View[]{preview}, new View[]{background, text}, new View[]{close});
        text.setOnCheckedChangeListener(new CheckChangeListener(background, panel, activity, panel));
        panel.setBackgroundColor(backgroundColor);
        panel.setTag(this);
        this.view = panel;
        activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        close.setOnClickListener(new NoopClickListener(13));
    }
}
