package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The shared look of the account, update, feedback and choice screens: colours, text, buttons,
 * margins and a centred card over a dimmed layer. Colours match MainView's palette.
 */
public abstract class CardScreenStyle {
    public static final int textColor = Color.rgb(18, 52, 43);
    public static final int secondaryColor = Color.rgb(111, 135, 127);
    public static final int inputColor = Color.rgb(240, 250, 245);
    public static final int cardColor = Color.rgb(252, 255, 253);
    public static final int borderColor = Color.rgb(210, 235, 223);
    public static final int accentColor = Color.rgb(21, 169, 119);
    public static final int backgroundColor = Color.rgb(234, 249, 241);

    /**
     * Rounds to the nearest pixel, e.g. density 2.75 x 14 = 38.5 gives 39.
     */
    public static int dp(Context context, float value) {
        return Math.round(context.getResources().getDisplayMetrics().density * value);
    }

    /**
     * Full width, wrapped height, with the given top margin in pixels.
     */
    public static LinearLayout.LayoutParams marginParams(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    // For the button row that closes a dialog card.
    public static LinearLayout.LayoutParams rowParams(Context context) {
        return marginParams(dp(context, 16.0f));
    }

    public static TextView text(Context context, String text, float sp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    public static TextView title(Context context, String text) {
        TextView view = text(context, text, 24.0f, textColor, true);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public static TextView message(Context context, String text) {
        TextView view = text(context, text, 14.0f, secondaryColor, false);
        view.setGravity(Gravity.CENTER);
        view.setLineSpacing(dp(context, 2.0f), 1.0f);
        return view;
    }

    public static Button primaryButton(Context context, String text) {
        return filledButton(context, text, accentColor, Color.WHITE, accentColor);
    }

    public static Button secondaryButton(Context context, String text) {
        return filledButton(context, text, inputColor, textColor, borderColor);
    }

    private static Button filledButton(Context context, String text, int fill, int color, int stroke) {
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(color);
        button.setMinHeight(dp(context, 48.0f));
        button.setBackground(roundedBackground(fill, dp(context, 24.0f), stroke, 1));
        return button;
    }

    public static RadioButton radio(int id, Context context, String text) {
        RadioButton button = new RadioButton(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        return button;
    }

    public static GradientDrawable roundedBackground(int fill, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Lays a dimmed full-size layer with a centred card over parent, or over the activity's content
     * when parent is null. The handle holds the layer as root and the card as content; dismissing
     * it removes the layer.
     */
    public static AppSession createDialog(Activity activity, FrameLayout parent) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.argb(140, 18, 52, 43));
        root.setClickable(true);
        root.setFocusable(true);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(activity, 22.0f);
        content.setPadding(pad, pad, pad, pad);
        content.setBackground(roundedBackground(cardColor, dp(activity, 28.0f), borderColor, 1));
        // Taps on the card stay on the card and do not reach the layer's own listener.
        content.setClickable(true);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.leftMargin = dp(activity, 20.0f);
        cardParams.rightMargin = cardParams.leftMargin;
        root.addView(content, cardParams);
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (parent != null) parent.addView(root, full);
        else activity.addContentView(root, full);
        return new AppSession(root, content);
    }
}
