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

/**
 * mode selects the behaviour and also what type each stored object is. The one-element arrays are
 * state shared with the code that built the listener.
 */
public final class CheckChangeListener
        implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object owner;
    public final KeyEvent.Callback activity;
    public final Object state;
    public final View view;

    public CheckChangeListener(Object object, KeyEvent.Callback callback, Object object2, View view, int n) {
        this.mode = n;
        this.owner = object;
        this.activity = callback;
        this.state = object2;
        this.view = view;
    }

    public CheckChangeListener(CheckDirectionRadio radio, ContentView win, MainActivity mainActivity, View view) {
        this.mode = 1;
        this.owner = radio;
        this.state = win;
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        int n = this.mode;
        KeyEvent.Callback callback = this.activity;
        Object object = this.state;
        View view = this.view;
        Object object2 = this.owner;
        switch (n) {
            default: {
                boolean[] blArray = (boolean[])object2;
                MainActivity mainActivity = (MainActivity)callback;
                Button button = (Button)object;
                CompoundButton compoundButton2 = (CheckDirectionBox)view;
                // blArray[0] is set while the box is reverted in code, so the callback this
                // triggers does nothing.
                if (!blArray[0]) {
                    mainActivity.analysisProgress.button = button;
                    // The button is hidden (4 is INVISIBLE) and progress is marked unfinished
                    // before analysis starts.
                    button.setVisibility(View.INVISIBLE);
                    mainActivity.analysisProgress.finished = false;
                    Natives.analysedays(-1, bl);
                    boolean analysehistory = Natives.getAnalysehistory();
                    // If the native setting did not take the new value, the user sees a message
                    // for the value actually kept and the box is reset to match.
                    if (analysehistory != bl) {
                        int message = analysehistory ? R.string.nostreamvalues : R.string.nohistoryvalues;
                        Applic.showMessage(0, mainActivity, mainActivity.getString(message));
                        blArray[0] = true;
                        compoundButton2.setChecked(analysehistory);
                        blArray[0] = false;
                    }
                    mainActivity.requestRender();
                }
                return;
            }
            case 3: {
                boolean[] blArray = (boolean[])object2;
                CompoundButton compoundButton4 = (CheckDirectionBox)callback;
                Activity activity = (Activity)object;
                CompoundButton compoundButton5 = (CheckDirectionBox)view;
                // Here the flag works the other way round: the listener acts only while it is
                // true, and it is cleared during the revert.
                if (blArray[0]) {
                    String string = Natives.setuseSSL(bl);
                    // A non-null string is an error. The box is switched back and the message is
                    // shown.
                    if (string != null) {
                        blArray[0] = false;
                        compoundButton4.setChecked(!bl);
                        blArray[0] = true;
                        Applic.showMessage(1, activity, string);
                        return;
                    }
                    if (bl) {
                        compoundButton5.setChecked(true);
                    }
                }
                return;
            }
            case 2: {
                int[] nArray = (int[])object2;
                CheckDirectionBox box = (CheckDirectionBox)callback;
                Activity activity = (Activity)object;
                ContentView win = (ContentView)view;
                int n2 = nArray[0];
                // The counter moves to 1 before setChecked, so the callback that call triggers
                // falls through. The first toggle is undone until confirmed. At 2 the setting is
                // applied.
                if (n2 == 0) {
                    nArray[0] = n2 + 1;
                    box.setChecked(bl ^ true);
                    TreatmentSpeech.confirm(activity, 1, box, nArray, win);
                    return;
                }
                if (n2 == 2) {
                    Natives.setsaytreatments(bl);
                    return;
                }
                return;
            }
            case 1: {
                CompoundButton compoundButton6 = (CheckDirectionRadio)object2;
                ContentView win = (ContentView)object;
                MainActivity mainActivity = (MainActivity)callback;
                // The radio is set to the opposite of this box. editBackground follows the radio.
                boolean bl2 = bl ^ true;
                compoundButton6.setChecked(bl2);
                ColorSettings.editBackground = bl2;
                Releaser.remove(win);
                mainActivity.requestRender();
                ColorSettings.rebuild(view, mainActivity);
                break;
            }
            case 0: {
                BindingHolder bindingHolder = (BindingHolder)object2;
                MainActivity mainActivity = (MainActivity)callback;
                TaskRunner task = (TaskRunner)object;
                TextView textView = (TextView)view;
                EditText[] editTextArray = bindingHolder.fields;
                // When unchecked, fields are shown (0 is VISIBLE), one fewer for each checked
                // option. For example, 5 fields with both options checked shows fields 1 and 2.
                // Field 0 only gets a minimum width.
                if (!bl) {
                    textView.setVisibility(View.VISIBLE);
                    bindingHolder.optionCheck.setVisibility(View.VISIBLE);
                    int n2 = bindingHolder.optionCheck.isChecked() ? 1 : 0;
                    int n3 = bindingHolder.secondaryCheck.isChecked() ? 1 : 0;
                    int n4 = editTextArray.length - n2 - n3;
                    for (int i2 = 1; i2 < n4; ++i2) {
                        editTextArray[i2].setVisibility(View.VISIBLE);
                    }
                    editTextArray[0].setMinEms(6);
                    return;
                }
                // When checked, the message is shown and the task runs.
                Applic.showMessage(1, mainActivity, "hostname is slow");
                task.run();
                break;
            }
        }
    }
}
