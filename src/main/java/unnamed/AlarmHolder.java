package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.xuetang.xt.R;

import java.util.Locale;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/** The editor of a numeric alarm: its label, value and the times it holds from and to. */
public final class AlarmHolder {
    public final int[] times = new int[2];
    public int labelSelection;
    public int alarmId = -1;
    public RecyclerAdapterBase adapter;
    public View root;
    public ContentView panel;
    public EditText valueField;
    public Spinner labelSpinner;
    public Button startButton;
    public Button endButton;
    public Button deleteButton;

    /** Shows the time of day, given in minutes, on a button. */
    public static void setTimeButton(Button button, int minutes) {
        button.setText(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
    }

    /** Shows the editor (made on first use) for a new alarm; anchor stays off meanwhile. */
    public void open(Activity activity, View anchor) {
        if (panel == null) {
            labelSpinner = new Spinner(activity);
            labelSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, Natives.getLabels()));
            labelSpinner.setOnItemSelectedListener(new ItemSelection(this));
            valueField = CurveView.createPlainEditText(activity);
            startButton = LocaleResolver.button(activity, "");
            endButton = LocaleResolver.button(activity, "");
            deleteButton = LocaleResolver.buttonFromRes(activity, R.string.delete);
            Button save = LocaleResolver.buttonFromRes(activity, R.string.save);
            panel = new ContentView(activity, true, new DialogCallbacks(21), new View[]{labelSpinner, valueField}, new View[]{startButton, endButton}, new View[]{deleteButton, save});
            panel.setBackgroundResource(R.drawable.dialogbackground);
            activity.addContentView(panel, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            save.setOnClickListener(new SwitchClickListener(21, this, anchor));
        }
        alarmId = -1;
        times[0] = 0;
        times[1] = 0;
        setTimeButton(startButton, 0);
        setTimeButton(endButton, 0);
        valueField.setText("");
        deleteButton.setVisibility(View.INVISIBLE);
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        DialogHelper.setViewEnabled(anchor, false);
        MainActivity.pushBackHandler(new TaskRunnable((Object) this, (Object) activity, (Object) anchor, 21));
    }
}
