/*
 * Serves as one click listener for many views, with the constructor's kind choosing the action
 * that onClick runs. Most kinds, and any kind without its own case, call MainActivity.goBack. A
 * few others show a help overlay, delete text in the focused editor, call a native method, or
 * ignore the click. The listener keeps no state besides kind, so one instance can be shared by
 * several views.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.xuetang.xt.R;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class ClickHandler
        implements View.OnClickListener {
    /**
     * Fixed at construction and selects the switch case in onClick; any value not listed there
     * behaves like goBack.
     */
    public final int kind;


    public ClickHandler(int kind) {
        this.kind = kind;
    }

    private void handleClick(View currentView) {
    }


    @Override
    public final void onClick(View currentView) {
        switch (this.kind) {
            default: {
                MainActivity.goBack();
                break;
            }
            case 27: {
                MainActivity.goBack();
                break;
            }
            case 26: {
                MainActivity.goBack();
                break;
            }
            case 25: {
                // Removes native server entry 0 before the screen is left, so the deletion is not
                // skipped when the screen closes.
                Natives.deleteTurnServer(0);
                MainActivity.goBack();
                break;
            }
            case 24: {
                MainActivity.goBack();
                break;
            }
            case 23: {
                MainActivity.goBack();
                break;
            }
            case 22: {
                MainActivity.goBack();
                break;
            }
            case 21: {
                MainActivity.goBack();
                break;
            }
            case 20: {
                // The clicked view's context must be a MainActivity, or the cast throws
                // ClassCastException; the overlay shows the alarm help text.
                HelpOverlay.showHelpWithDismiss(R.string.alarmhelp, (MainActivity) currentView.getContext());
                break;
            }
            case 19: {
                MainActivity.goBack();
                break;
            }
            case 18: {
                MainActivity.goBack();
                break;
            }
            case 17: {
                MainActivity.goBack();
                break;
            }
            case 16: {
                // Same cast rule as kind 20, but with the settings help text.
                HelpOverlay.showHelpWithDismiss(R.string.settinghelp, (MainActivity) currentView.getContext());
                break;
            }
            case 15: {
                MainActivity.goBack();
                break;
            }
            // Does nothing. TaskRunnable sets this on a dialog frame.
            case 14: {
                break;
            }
            case 13: {
                MainActivity.goBack();
                break;
            }
            case 12: {
                MainActivity.goBack();
                break;
            }
            case 11: {
                MainActivity.goBack();
                break;
            }
            case 10: {
                MainActivity.goBack();
                break;
            }
            case 9: {
                MainActivity.goBack();
                break;
            }
            case 8: {
                MainActivity.goBack();
                break;
            }
            case 7: {
                MainActivity.goBack();
                break;
            }
            case 6: {
                // Deletes the selection, or the character before the cursor
                int start = Selection.getSelectionStart(FocusHolder.editText.getText());
                int end = Selection.getSelectionEnd(FocusHolder.editText.getText());
                // Worked example: in abc with the cursor at 3, start and end are both 3, so start
                // drops to 2 and replace(2, 3) leaves ab. With bc selected (1 to 3), that range is
                // removed. With the cursor at position 0 and no selection, nothing is removed.
                if (end > start) {
                    FocusHolder.editText.getText().replace(start, end, "");
                } else if (start > 0) {
                    Editable text = FocusHolder.editText.getText();
                    start--;
                    text.replace(start, end, "");
                }
                // The cursor is always placed at start, which by now is the left edge of whatever
                // was removed.
                Selection.setSelection(FocusHolder.editText.getText(), start);
                break;
            }
            case 5: {
                MainActivity.goBack();
                break;
            }
            case 4: {
                // Only calls Natives.wakeuploader; unlike most kinds, it does not call goBack.
                Natives.wakeuploader();
                break;
            }
            case 3: {
                MainActivity.goBack();
                break;
            }

            case 2: {
                // Ignores the click, like kind 14.
                break;
            }

            case 1: {
                MainActivity.goBack();
                break;
            }
            case 0: {
                MainActivity.goBack();
            }
        }
    }

}
