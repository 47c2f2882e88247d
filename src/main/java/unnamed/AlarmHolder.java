/*
 * Builds the reminder list and the editor panel for one reminder. showList makes a recycler list
 * whose Rows read each alarm by position from Natives, with a "+" button that calls open for a new
 * alarm. One editor panel is built per holder and reused on later opens. The fields times, alarmId
 * and labelSelection hold the state of the edit in progress for the save and delete handlers. Back
 * handlers (TaskRunnable 22 for the list, 21 for the editor) are pushed onto MainActivity's stack
 * as each view appears.
 */
package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xuetang.xt.R;

import java.util.ArrayList;
import java.util.Locale;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;
import tk.gardetor.NumAlarm;

/**
 * The list of the numeric alarms (reminders) and the editor of one: its label, value and the times
 * it holds from and to. Closing the list re-arms the reminders.
 */
public final class AlarmHolder {
    /**
     * Start ([0]) and end ([1]) of the edited alarm, in minutes of the day; pickTime writes them
     * and open resets both to 0 (00:00).
     */
    public final int[] times = new int[2];
    public int labelSelection;
    /**
     * Position of the edited alarm in Natives' table, or -1 for a new one; open and delete set it
     * back to -1.
     */
    public int alarmId = -1;
    public RecyclerAdapterBase adapter;
    public View root;
    public ContentView panel;
    public EditText valueField;
    public Spinner labelSpinner;
    public Button startButton;
    public Button endButton;
    public Button deleteButton;

    /** Shows the list: a row per alarm opens it in the editor, "+" a new one, Back closes it. */
    public static void showList(MainActivity activity) {
        AlarmHolder holder = new AlarmHolder();
        FoodListView list = new FoodListView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Button add = PlainViews.button(activity, "+");
        Button close = PlainViews.buttonFromRes(activity, R.string.closename);
        // The "+" button is handed to the rows as their anchor, to pass on to each row's click
        // listener.
        holder.adapter = new Rows(holder, add);
        list.setAdapter(holder.adapter);
        ContentView root = new ContentView(activity, true, new DialogCallbacks(22), new View[]{list}, new View[]{add, close});
        root.setBackgroundColor(Applic.backgroundColor);
        root.setPadding(MainActivity.insetLeft, MainActivity.insetTop, MainActivity.insetRight, MainActivity.insetBottom);
        holder.root = root;
        activity.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        add.setOnClickListener(view -> holder.open(activity, add));
        close.setOnClickListener(new NoopClickListener(12));
        // Back runs TaskRunnable 22 with this holder, the "+" button and the activity.
        MainActivity.pushBackHandler(new TaskRunnable((Object) holder, (Object) add, (Object) activity, 22));
    }

    /** The rows of the list: label, value and times of each alarm. */
    static final class Rows extends RecyclerAdapterBase {
        final AlarmHolder editor;
        final View anchor;

        Rows(AlarmHolder editor, View anchor) {
            this.editor = editor;
            this.anchor = anchor;
        }

        @Override
        public int getItemCount() {
            // Walks Natives.getNumAlarm from index 0 until it returns null, so each count re-reads
            // the whole table.
            return NumAlarm.alarms().size();
        }

        @Override
        public int itemKind() {
            return 0;
        }

        @Override
        public IndexedItem createItem(ViewGroup parent) {
            Button row = PlainViews.button(parent.getContext(), "");
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AlarmViewHolder(row, editor);
        }

        @Override
        public void bindItem(IndexedItem holder, int position) {
            // The position is below getItemCount, so Natives returns an alarm here, not null.
            Object[] alarm = Natives.getNumAlarm(position);
            short[] times = (short[]) alarm[1];
            // An out-of-range label index shows as empty text. For example, start 450 and end 1230
            // show as "07:30-20:30", followed by the label and the value.
            ArrayList<String> labels = Natives.getLabels();
            ((Button) holder.itemView).setText(String.format(Locale.US, "%02d:%02d-%02d:%02d  %s %s", times[0] / 60, times[0] % 60,
                times[1] / 60, times[1] % 60, times[3] < labels.size() ? labels.get(times[3]) : "", Releaser.decimalFormat.format(alarm[0])));
            holder.itemView.setOnClickListener(new SwitchClickListener(22, holder, anchor));
        }
    }

    /** Shows the time of day, given in minutes, on a button. */
    public static void setTimeButton(Button button, int minutes) {
        // Division and remainder split the minutes, so 545 shows as "09:05".
        button.setText(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
    }

    /** Picks the start (0) or end (1) time of day. */
    void pickTime(Activity activity, int which, Button button) {
        // Opens a 24-hour picker at the stored time; choosing 14:45 stores 885 and relabels the
        // button.
        new TimePickerDialog(activity, (picker, hour, minute) -> {
            times[which] = hour * 60 + minute;
            setTimeButton(button, times[which]);
        }, times[which] / 60, times[which] % 60, true).show();
    }

    /** Shows the editor (made on first use) for a new alarm; anchor stays off meanwhile. */
    public void open(Activity activity, View anchor) {
        // The panel is built only on the first open; later opens reuse the same views and
        // listeners, so save keeps the anchor from that first call.
        if (panel == null) {
            labelSpinner = new Spinner(activity);
            labelSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, Natives.getLabels()));
            labelSpinner.setOnItemSelectedListener(new ItemSelection(this));
            valueField = CurveView.createPlainEditText(activity);
            startButton = PlainViews.button(activity, "");
            endButton = PlainViews.button(activity, "");
            deleteButton = PlainViews.buttonFromRes(activity, R.string.delete);
            Button save = PlainViews.buttonFromRes(activity, R.string.save);
            panel = new ContentView(activity, true, new DialogCallbacks(21), new View[]{labelSpinner, valueField}, new View[]{startButton, endButton}, new View[]{deleteButton, save});
            panel.setBackgroundResource(R.drawable.dialogbackground);
            activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            save.setOnClickListener(new SwitchClickListener(21, this, anchor));
            startButton.setOnClickListener(view -> pickTime(activity, 0, startButton));
            endButton.setOnClickListener(view -> pickTime(activity, 1, endButton));
            // Deletes the alarm at alarmId in the native table, marks the editor as new, redraws
            // the list and goes back.
            deleteButton.setOnClickListener(view -> {
                Natives.delNumAlarm(alarmId);
                alarmId = -1;
                adapter.refresh();
                MainActivity.goBack();
            });
        }
        // Each open resets the editor to a new alarm with no id, times of 00:00 and an empty
        // value; the label spinner keeps its last choice.
        alarmId = -1;
        times[0] = 0;
        times[1] = 0;
        setTimeButton(startButton, 0);
        setTimeButton(endButton, 0);
        valueField.setText("");
        // Hidden for a new alarm; INVISIBLE rather than GONE keeps the button's space in its row.
        deleteButton.setVisibility(View.INVISIBLE);
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        // The anchor is disabled while the editor shows; Back then goes through TaskRunnable 21
        // with this holder, the activity and the anchor.
        DialogHelper.setViewEnabled(anchor, false);
        MainActivity.pushBackHandler(new TaskRunnable((Object) this, (Object) activity, (Object) anchor, 21));
    }
}
