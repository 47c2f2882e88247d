/*
 * Handles check changes for five settings, picked by mode, with the four untyped fields holding
 * what each one needs. Several cases call setChecked inside the callback, which fires this
 * listener again, so each one guards re-entry with a shared flag or step counter held in an array.
 * Settings go to Natives, and a refused change puts the box back and shows a message through
 * Applic.showMessage.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.xuetang.xt.R;

import tk.gardetor.Applic;
import tk.gardetor.CheckDirectionBox;
import tk.gardetor.CheckDirectionRadio;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class CheckChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Modes 0 to 3 select a case below; any other value runs the analysis-history case.
     */
    public final int mode;
    public final Object owner;
    public final KeyEvent.Callback activity;
    public final Object state;
    public final View view;

    public CheckChangeListener(Object owner, KeyEvent.Callback activity, Object state, View view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.activity = activity;
        this.state = state;
        this.view = view;
    }

    /**
     * Mode-1 form: owner is the paired radio and state the window passed to Releaser.remove.
     */
    public CheckChangeListener(CheckDirectionRadio radio, ContentView win, MainActivity mainActivity, View view) {
        this.mode = 1;
        this.owner = radio;
        this.state = win;
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (mode) {
            default: {
                boolean[] reverting = (boolean[])owner;
                MainActivity mainActivity = (MainActivity)activity;
                Button progressButton = (Button)state;
                CompoundButton box = (CheckDirectionBox)view;
                // reverting[0] is set while the box is reverted in code, so the callback this
                // triggers does nothing.
                if (!reverting[0]) {
                    mainActivity.analysisProgress.button = progressButton;
                    progressButton.setVisibility(View.INVISIBLE);
                    mainActivity.analysisProgress.finished = false;
                    Natives.analysedays(-1, checked);
                    boolean analysehistory = Natives.getAnalysehistory();
                    // The native side may keep the old value; the box is then set to what it
                    // reports, and the message is chosen by that value.
                    if (analysehistory != checked) {
                        int message = analysehistory ? R.string.nostreamvalues : R.string.nohistoryvalues;
                        Applic.showMessage(0, mainActivity, mainActivity.getString(message));
                        reverting[0] = true;
                        box.setChecked(analysehistory);
                        reverting[0] = false;
                    }
                    mainActivity.requestRender();
                }
                return;
            }
            case 3: {
                boolean[] armed = (boolean[])owner;
                CompoundButton sslBox = (CheckDirectionBox)activity;
                Activity host = (Activity)state;
                CompoundButton linkedBox = (CheckDirectionBox)view;
                // armed is cleared while the box is reverted, so the callback fired by the revert
                // skips the native call.
                if (armed[0]) {
                    String error = Natives.setuseSSL(checked);
                    if (error != null) {
                        armed[0] = false;
                        sslBox.setChecked(!checked);
                        armed[0] = true;
                        Applic.showMessage(1, host, error);
                        return;
                    }
                    // Turning this on also checks the linked box; turning it off leaves that box
                    // alone.
                    if (checked) {
                        linkedBox.setChecked(true);
                    }
                }
                return;
            }
            case 2: {
                int[] confirmStep = (int[])owner;
                CheckDirectionBox box = (CheckDirectionBox)activity;
                Activity host = (Activity)state;
                ContentView win = (ContentView)view;
                int step = confirmStep[0];
                // At step 0 the change is undone and a confirmation is opened with the counter,
                // now 1. Step 1 ignores callbacks, including the one this undo fires. Only at step
                // 2 is the setting stored.
                if (step == 0) {
                    confirmStep[0] = step + 1;
                    box.setChecked(!checked);
                    TreatmentSpeech.confirm(host, 1, box, confirmStep, win);
                    return;
                }
                if (step == 2) {
                    Natives.setsaytreatments(checked);
                    return;
                }
                return;
            }
            case 1: {
                CompoundButton radio = (CheckDirectionRadio)owner;
                ContentView win = (ContentView)state;
                MainActivity mainActivity = (MainActivity)activity;
                // The paired radio is set to the opposite state, and editBackground follows it, so
                // checking this one makes color picks edit the foreground.
                boolean unchecked = !checked;
                radio.setChecked(unchecked);
                ColorSettings.editBackground = unchecked;
                Releaser.remove(win);
                mainActivity.requestRender();
                ColorSettings.rebuild(view, mainActivity);
                break;
            }
            case 0: {
                MirrorHostEditor editor = (MirrorHostEditor)owner;
                MainActivity mainActivity = (MainActivity)activity;
                TaskRunner task = (TaskRunner)state;
                TextView textView = (TextView)view;
                EditText[] fields = editor.fields;
                // Unchecking reveals the extra inputs, and each checked option keeps one trailing
                // field hidden: with 5 fields and both boxes checked, shown is 3, so fields 1 and
                // 2 appear. Field 0 only gets its minimum width.
                if (!checked) {
                    textView.setVisibility(View.VISIBLE);
                    editor.optionCheck.setVisibility(View.VISIBLE);
                    int optionHidden = editor.optionCheck.isChecked() ? 1 : 0;
                    int secondaryHidden = editor.secondaryCheck.isChecked() ? 1 : 0;
                    int shown = fields.length - optionHidden - secondaryHidden;
                    for (int i = 1; i < shown; ++i) {
                        fields[i].setVisibility(View.VISIBLE);
                    }
                    fields[0].setMinEms(6);
                    return;
                }
                Applic.showMessage(1, mainActivity, "hostname is slow");
                task.run();
                break;
            }
        }
    }
}
