/*
 * Builds and shows a single-choice dialog inside the given root layout, with a title, a
 * fixed-height scrolling column with one button per option, and a cancel button. Each option is an
 * id/label pair, and the button whose id equals the current selection is drawn bold in the accent
 * color on a green-tinted rounded background. Each option button gets a DialogClickListener
 * holding the dialog, the cancel task, the callback and that option's id. The cancel button and
 * the backdrop share one TaskRunner built from the dialog and the cancel task.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class ChoiceDialog {

    public static void show(
            Activity act,
            FrameLayout root,
            String title,
            String[][] options,
            String selected,
            String cancel,
            TextResultListener callback,
            MainViewTask onCancel
    ) {
        // Nothing is built without an activity or options. If every entry is skipped below, the
        // dialog still shows, with an empty list.
        if (act == null || options == null || options.length == 0) return;

        AppSession dlg = CardScreenStyle.createDialog(act, root);
        ViewGroup content = (LinearLayout) dlg.content;

        TaskRunner doDismissOnClick = new TaskRunner(24, dlg, onCancel);

        // title
        View titleView = CardScreenStyle.title(act, title);
        content.addView(titleView, CardScreenStyle.marginParams(0));

        // list of options
        ScrollView listScroll = new ScrollView(act);
        LinearLayout listLayout = new LinearLayout(act);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        listScroll.addView(listLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams listScrollParams = CardScreenStyle.marginParams(CardScreenStyle.dp(act, 14f));
        // The list height is fixed at 360 dp, so long option lists scroll instead of stretching
        // the dialog.
        listScrollParams.height = CardScreenStyle.dp(act, 360f);
        content.addView(listScroll, listScrollParams);

        // a missing selection matches only an empty id
        selected = selected == null ? "" : selected;

        for (String[] entry : options) {
            // Entries with fewer than two strings are skipped silently, and elements after the
            // second are ignored.
            if (entry == null || entry.length < 2) continue;

            String id = entry[0] == null ? "" : entry[0];
            // A null label falls back to the id, so the entry {"a", null} shows the text "a".
            String label = entry[1] == null ? id : entry[1];
            boolean sel = TextUtils.equals(id, selected);

            Button btn = new Button(act);
            btn.setAllCaps(false);
            btn.setText(label);
            btn.setTextSize(16f);
            btn.setGravity(Gravity.CENTER);
            btn.setMinHeight(CardScreenStyle.dp(act, 48f));

            // highlight the selected entry
            if (sel) {
                btn.setTypeface(Typeface.DEFAULT_BOLD);
                btn.setTextColor(CardScreenStyle.accentColor);
                btn.setBackground(
                        CardScreenStyle.roundedBackground(
                                Color.rgb(224, 247, 237),
                                CardScreenStyle.dp(act, 18f),
                                Color.rgb(139, 222, 190),
                                1
                        )
                );
            } else {
                btn.setTypeface(Typeface.DEFAULT);
                btn.setTextColor(CardScreenStyle.textColor);
                btn.setBackground(CardScreenStyle.roundedBackground(CardScreenStyle.backgroundColor, CardScreenStyle.dp(act, 18f), CardScreenStyle.borderColor, 1));
            }

            // margin and click handler
            listLayout.addView(btn, CardScreenStyle.marginParams(CardScreenStyle.dp(act, 8f)));
            // A separate listener is made per button so the callback receives that entry's id.
            btn.setOnClickListener(new DialogClickListener(dlg, onCancel, callback, id, 11));
        }

        // cancel button
        View cancelBtn = CardScreenStyle.secondaryButton(act, cancel == null ? "Cancel" : cancel);
        content.addView(cancelBtn, CardScreenStyle.marginParams(CardScreenStyle.dp(act, 12f)));
        // The cancel button and the backdrop reuse the same TaskRunner and differ only in the
        // listener's second argument.
        cancelBtn.setOnClickListener(new RunnableClickListener(doDismissOnClick, 0));

        ((FrameLayout) dlg.backdrop)
                .setOnClickListener(new RunnableClickListener(doDismissOnClick, 1));
    }
}
