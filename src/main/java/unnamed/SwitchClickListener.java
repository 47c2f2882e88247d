/*
 * Handles clicks for many unrelated screens through one listener class, choosing the action by the
 * integer type given at construction. Each case casts target and argument to the types it needs,
 * so the two must match the type or the click throws ClassCastException. Several cases build
 * overlay panels, add them over the activity content and push a handler onto MainActivity's back
 * stack, which Back or a close button later runs. Other cases open dialogs, start activities for a
 * result, or write settings and alarms through Natives before refreshing the views.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.xuetang.xt.R;

import java.util.ArrayList;

import tk.gardetor.Applic;
import tk.gardetor.BleRegistry;
import tk.gardetor.CaliPara;
import tk.gardetor.CheckDirectionBox;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;
import tk.gardetor.SuperGattCallback;

/**
 * Every field is final, so the action and its inputs are fixed once the listener is built; one
 * instance can be reused for repeated clicks.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int type;

    /**
     * No check is made on type: any value outside 0 to 21 falls through to the default branch,
     * which edits an alarm entry.
     */
    public SwitchClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always selects case 9; argument is the view whose horizontal position decides which help
     * variant is shown.
     */
    public SwitchClickListener(Activity target, View argument) {
        this.type = 9;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The view passed to onClick is used only by the cases that need its context or that hide
        // the keyboard.
        switch (this.type) {
            case 0:
                MirrorViewHolder mirrorHolder = (MirrorViewHolder) this.target;
                View anchorView = (View) this.argument;
                int position = mirrorHolder.getPosition();
                MirrorHostEditor mirrorList = mirrorHolder.adapter;
                MainActivity context = (MainActivity) view.getContext();
                // Disables the anchor view before the panel is built; the cleanup task created
                // below is given the same anchor view.
                DialogHelper.setViewEnabled(anchorView, false);
                View closeButton = PlainViews.buttonFromRes(context, R.string.closename);
                View modifyButton = PlainViews.button(context, context.getString(R.string.modify));
                final TextView statusTextView = new TextView(context);
                float density = GlucoseCurve.metrics.density;
                // Converts 7 density-independent units to pixels, e.g. density 2.0 gives 14 px of
                // side padding.
                int padding = (int) (7.0 * density);
                statusTextView.setPadding(padding, 0, padding, 0);
                // The checkbox labelled off starts checked when the host at this position is
                // deactivated; toggling it is handled by DeactivateListener with the same list and
                // position.
                boolean hostDeactivated = Natives.getHostDeactivated(position);
                CompoundButton powerSwitch = PlainViews.getCheckBox(context, context.getString(R.string.off), hostDeactivated);
                powerSwitch.setOnCheckedChangeListener(new DeactivateListener(mirrorList, position));
                String statusText = Natives.mirrorStatus(position);
                PlainViews.setText(statusTextView, statusText);
                ViewGroup.MarginLayoutParams mlp = ContentView.marginParams(modifyButton);
                float marginDensity = GlucoseCurve.metrics.density;
                // A margin of 10 units, e.g. 30 px at density 3.0, is set as the start margin of
                // modify and the end margin of close.
                int margin = (int) (10.0f * marginDensity);
                mlp.setMarginStart(margin);
                ContentView.marginParams(closeButton).setMarginEnd(margin);
                View qrButton = PlainViews.button(context, "QR");
                qrButton.setOnClickListener(new MirrorQrClickListener(position, 0, context));
                // The four controls form one row and the status text another, on the dialog
                // background.
                ContentView buttons = new ContentView(context, true, new ViewLayoutHelper(7), new View[]{modifyButton, powerSwitch, qrButton, closeButton}, new View[]{statusTextView});
                buttons.setBackgroundResource(R.drawable.dialogbackground);
                // Gravity.RIGHT: the panel hugs the right edge.
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
                modifyButton.setOnClickListener(new ModifyClickListener(position, mirrorList, buttons, context));
                // The panel is added on top of the existing activity content rather than replacing
                // it.
                context.addContentView(buttons, fl);
                ViewGroup.MarginLayoutParams mlp2 = ContentView.marginParams(buttons);
                // Margins are three quarters of the system insets with integer division, e.g. an
                // insetTop of 81 gives 60 px.
                mlp2.topMargin = MainActivity.insetTop * 3 / 4;
                mlp2.leftMargin = MainActivity.insetLeft * 3 / 4;
                mlp2.rightMargin = MainActivity.insetRight * 3 / 4;
                RemoveViewTask cleanup = new RemoveViewTask(buttons, anchorView, 0);
                // The same cleanup task is pushed for the Back key and handed to the close button,
                // so both paths close the panel the same way.
                MainActivity.pushBackHandler(cleanup);
                closeButton.setOnClickListener(new BackStackCloseListener(context, cleanup, 2));
                break;
            case 1:
                CalibrationAdapter calibrationAdapter = (CalibrationAdapter) this.target;
                CaliPara cali = (CaliPara) this.argument;
                // Sets the start time 300000 units before the chosen calibration's time, e.g. a
                // time of 1000000 gives 700000.
                Natives.setStartTime(cali.time - 300000L);
                calibrationAdapter.selected[0] = true;
                // run every pending back action
                do {
                } while (MainActivity.goBack());
                break;
            case 2:
                WatchPanelViews pendingDialog = (WatchPanelViews) this.target;
                WatchState watchState = (WatchState) this.argument;
                // When the box is checked the state is started; otherwise both flags are cleared
                // directly without calling any stop method.
                if (pendingDialog.enableBox.isChecked()) {
                    watchState.start();
                } else {
                    watchState.active = false;
                    watchState.running = false;
                }
                break;
            case 3:
                ((WatchState) this.target).show((MainActivity) this.argument);
                break;
            case 4:
                SearchResultHolder holder = (SearchResultHolder) this.target;
                SearchResults results = (SearchResults) this.argument;
                int pos = holder.getPosition();
                int[] indices = results.indices;
                // indices maps a displayed row to its real index when present, e.g. indices {4, 9}
                // and row 1 give 9; null means the row is the index.
                int actualIndex = indices != null ? indices[pos] : pos;
                ((ItemConsumer) results.callback.delegate).accept(actualIndex);
                break;
            case 5: {
                Condition consumer = (Condition) this.target;
                MainActivity activity2 = (MainActivity) this.argument;
                // The dialog appears only when the condition accepts TRUE; otherwise the click
                // does nothing. Touches outside do not close it.
                if (consumer.test(Boolean.TRUE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
                    builder.setTitle(R.string.getaccountidquestion);
                    builder.setMessage(R.string.getaccountidmessage);
                    builder.setPositiveButton(R.string.ok, new NoopClickListener(6));
                    builder.setNegativeButton(R.string.cancel, new NoopClickListener(5));
                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;
                }
                break;
            }
            case 6: {
                EditText editText = (EditText) this.target;
                RefreshTask runnable = (RefreshTask) this.argument;
                // The top back action runs first, then the typed number is stored and the refresh
                // task runs.
                MainActivity.goBack();
                String text = editText.getText().toString();
                Natives.setroundto(Releaser.parseNumber(text));
                runnable.run();
                break;
            }
            case 7:
                IndexedItem item = (ModuleItemHolder) this.target;
                ((ItemConsumer) ((ModuleCallback) this.argument).delegate).accept(item.getPosition());
                break;
            case 8: {
                MainActivity activity = (MainActivity) this.target;
                SelectionCallback callback = (SelectionCallback) this.argument;
                // Builds a full-screen grid with 2 columns on small screens and 3 otherwise.
                FoodListView recyclerView = new FoodListView(activity);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                recyclerView.setLayoutManager(new GridLayoutManager(activity, (CurveView.smallScreen) ? 2 : 3));
                View closeButton2 = PlainViews.button(activity, activity.getString(R.string.closename));
                closeButton2.setOnClickListener(new ClickAction(8));
                String helpText = activity.getString(R.string.helpname);
                View helpButton = PlainViews.button(activity, helpText);
                CompoundButton aidexSwitch = PlainViews.getCheckBox(activity, "AiDEX X", AidexSwitchState.enabled);
                View buttons2 = new ContentView(activity, true, new ViewLayoutHelper(16), new View[]{helpButton, aidexSwitch, closeButton2}, new View[]{recyclerView});
                FoodAdapter adapter2 = new FoodAdapter(0);
                adapter2.parentView = buttons2;
                adapter2.newLabel = buttons2.getContext().getString(R.string.newname);
                recyclerView.setAdapter(adapter2);
                boolean aidexEnabled = AidexSwitchState.enabled;
                // Reads the switch state before the old session is stopped, so the new session
                // starts with the current setting.
                SessionState oldSession = AidexScan.current;
                // Any running session is stopped and AidexScan cleared first, so only the new
                // session remains in AidexScan.current.
                if (oldSession != null) {
                    oldSession.stop(false);
                }
                AidexScan.clear();
                SessionState session = new SessionState(adapter2);
                AidexScan.current = session;
                session.enabled = aidexEnabled;
                // The new session starts after AidexScan.current already points to it.
                session.start(0L);
                aidexSwitch.setOnCheckedChangeListener(new CheckedListener(2, adapter2));
                helpButton.setOnClickListener(new ActivityClickListener(6, activity));
                buttons2.setBackgroundColor(Applic.backgroundColor);
                double density2 = GlucoseCurve.metrics.density;
                // Padding adds 5 units on the left and 8 on the right to the insets, e.g. density
                // 2.0 with insetLeft 0 gives 10 px on the left.
                buttons2.setPadding((int) (5.0 * density2) + MainActivity.insetLeft, MainActivity.insetTop, MainActivity.insetRight + ((int) (8.0 * density2)), MainActivity.insetBottom);
                activity.addContentView(buttons2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The back handler holds both the panel and the caller's callback; the close
                // button uses a separate ClickAction.
                TaskRunner closeTask = new TaskRunner(7, buttons2, callback);
                MainActivity.pushBackHandler(closeTask);
                break;
            }
            case 9:
                View anchor = (View) this.argument;
                Activity activity3 = (Activity) this.target;
                // A view with x above 0 gets the dismissable help, which needs a MainActivity; at
                // x 0 or less any Activity is enough.
                if (anchor.getX() > 0.0f) {
                    HelpOverlay.showHelpWithDismiss(R.string.Nightscouthelp, (MainActivity) activity3);
                } else {
                    HelpOverlay.showHelpSimple(R.string.Nightscouthelp, activity3);
                }
                break;
            case 10: {
                LibraryDownloadOverlay errorOverlay = (LibraryDownloadOverlay) this.target;
                MainActivity activity = (MainActivity) this.argument;
                // The overlay is hidden, detached, and its reference dropped before the picker
                // opens.
                errorOverlay.overlayView.setVisibility(View.GONE);
                Releaser.remove(errorOverlay.overlayView);
                errorOverlay.overlayView = null;
                Intent pickFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                pickFile.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type may be picked; the result comes back to the activity with request
                // code 512.
                pickFile.setType("*/*");
                activity.startActivityForResult(pickFile, 512);
                break;
            }
            case 11: {
                DialogHelper caller = (DialogHelper) this.target;
                MainActivity context2 = (MainActivity) this.argument;
                // The soft keyboard is hidden before the picker opens.
                HelpOverlay.hideKeyboard(context2);
                try {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                    // The picker hides its silent and default entries, so only concrete ringtones
                    // can be chosen.
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
                    int code = caller.code;
                    // The request code ORs 96 into the caller's code, so code 3 yields 99.
                    context2.startActivityForResult(Intent.createChooser(intent, null), code | 96);
                } catch (Throwable exc) {
                    // Any failure to launch the picker, not only a missing one, ends in this long
                    // toast.
                    Applic.toast(context2, R.string.no_ringtone_picker_found, Toast.LENGTH_LONG);
                }
                break;
            }
            case 12:
                SensorDetailsDialog notifier = (SensorDetailsDialog) this.target;
                MainActivity activity4 = (MainActivity) this.argument;
                reuseSensor(notifier, activity4);
                break;
            case 13:
                ContentView[] panels = (ContentView[]) this.target;
                String helpText2 = (String) this.argument;
                // Disables the first panel while help is shown; the close listener receives the
                // whole array.
                DialogHelper.setViewEnabled(panels[0], false);
                MainActivity activity2 = (MainActivity) view.getContext();
                HelpCloseListener listener = new HelpCloseListener(0, panels);
                HelpOverlay.showOrUpdateHelp(helpText2, activity2, listener);
                break;
            case 14: {
                AccountEditor accountEditor = (AccountEditor) this.target;
                MainActivity activity5 = (MainActivity) this.argument;
                // A null account means a new entry. The fields are cleared, and the delete button
                // becomes INVISIBLE, which keeps its layout space.
                accountEditor.account = null;
                accountEditor.refresh(activity5);
                ((EditText) accountEditor.nameField).setText("");
                ((EditText) accountEditor.passwordField).setText("");
                ((Button) accountEditor.deleteButton).setVisibility(View.INVISIBLE);
                break;
            }
            case 15: {
                AccountEditor accountEditor = (AccountEditor) this.target;
                // The list must hold the username at index 0 and the password at 1; a shorter list
                // throws IndexOutOfBoundsException. The delete button is then made VISIBLE.
                ArrayList<String> credentials = (ArrayList<String>) this.argument;
                // The list object itself is stored as the current account, not a copy.
                accountEditor.account = credentials;
                MainActivity activity6 = (MainActivity) view.getContext();
                accountEditor.refresh(activity6);
                String username = credentials.get(0);
                String password = credentials.get(1);
                ((EditText) accountEditor.nameField).setText(username);
                ((EditText) accountEditor.passwordField).setText(password);
                ((Button) accountEditor.deleteButton).setVisibility(View.VISIBLE);
                break;
            }
            case 16: {
                MainActivity activity7 = (MainActivity) this.target;
                CheckDirectionBox checkBox = (CheckDirectionBox) this.argument;
                boolean useAuth = false;
                // The report opens in a browser only when the local web server setting is on;
                // otherwise a dialog explains that it is needed.
                if (Natives.getusexdripwebserver()) {
                    int days = Natives.getAnalysedays();
                    boolean showHistory = checkBox.isChecked();
                    long endTime = Natives.percentileEndtime(days);
                    String apiSecret = Natives.getApiSecret();
                    StringBuilder sb = new StringBuilder();
                    sb.append("http://127.0.0.1:17580/");
                    // The API secret becomes the first path segment only when it is non-null and
                    // non-empty, e.g. secret abc gives /abc/x/report.
                    if (apiSecret != null) {
                        if (!apiSecret.isEmpty()) useAuth = true;
                    }
                    if (useAuth) {
                        sb.append(apiSecret);
                        sb.append("/");
                    }
                    sb.append("x/report?");
                    sb.append("amounts");
                    sb.append("&days=");
                    sb.append(days);
                    sb.append("&endtime=");
                    sb.append(endTime);
                    // With calibration on, the query becomes ...&calibrated&history; without it,
                    // ...&history, or stream when the box is unchecked.
                    if (Natives.getDoCalibrate()) {
                        sb.append("&calibrated&");
                    } else {
                        sb.append("&");
                    }
                    sb.append(showHistory ? "history" : "stream");
                    sb.append("&hl=");
                    sb.append(Applic.language);
                    activity7.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString())));
                } else {
                    String title = activity7.getString(R.string.titlewebserverneed);
                    String message = activity7.getString(R.string.messagewebserverneed);
                    ApplicTask task2 = new ApplicTask(9);
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activity7);
                    builder2.setTitle(title);
                    builder2.setMessage(message);
                    // The dialog's OK button carries ApplicTask 9; touches outside do not close
                    // it.
                    builder2.setPositiveButton(R.string.ok, new NoopClickListener(task2));
                    builder2.show().setCanceledOnTouchOutside(false);
                }
                break;
            }
            case 17:
                SensorStatusScreen refresher = (SensorStatusScreen) this.target;
                MainActivity activity9 = (MainActivity) this.argument;
                SensorStatusScreen.update(refresher, activity9);
                break;
            case 18:
                MainActivity activity8 = (MainActivity) this.target;
                HorizontalScrollView scrollView = (HorizontalScrollView) this.argument;
                ScrollHelper.scroll(activity8, scrollView);
                break;
            case 19: {
                SensorStatusScreen refresher2 = (SensorStatusScreen) this.target;
                ArrayList<SuperGattCallback> list = (ArrayList<SuperGattCallback>) this.argument;
                // An empty list does nothing.
                if (list.size() <= 0) {
                    return;
                }
                // A stale selection is reset to 0 without a dialog, e.g. selected 3 with 2
                // sensors, so another click is needed.
                if (SensorStatusScreen.selected >= list.size()) {
                    SensorStatusScreen.selected = 0;
                    return;
                }
                SuperGattCallback callback = list.get(SensorStatusScreen.selected);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(refresher2.activity);
                String text2 = callback.sensorName;
                builder3.setTitle(text2);
                builder3.setMessage(R.string.finishsensormessage);
                // Only OK reaches FinishSensorListener, which receives the screen, the callback
                // and its sensor name; cancel does nothing further.
                builder3.setPositiveButton(R.string.ok, new FinishSensorListener(refresher2, callback, text2));
                builder3.setNegativeButton(R.string.cancel, new NoopClickListener(15));
                builder3.show().setCanceledOnTouchOutside(false);
                break;
            }
            case 20:
                HelpCallback client = (HelpCallback) this.target;
                ContentView toolbar = (ContentView) this.argument;
                // The back handler is popped before the callback runs, and the toolbar is removed
                // afterwards.
                MainActivity.popBackHandler();
                client.accept(toolbar);
                Releaser.remove(toolbar);
                break;
            case 21: {
                AlarmHolder alarmHolder = (AlarmHolder) this.target;
                View anchorView2 = (View) this.argument;

                int[] limits = alarmHolder.times;
                int labelIndex = alarmHolder.labelSelection;
                HelpOverlay.hideKeyboard((Activity) view.getContext());
                // A negative label index is only logged; nothing is saved and the panel stays
                // open.
                if (labelIndex < 0) {
                    Log.e("setNumAlarm", "labelsel=" + labelIndex);
                } else {
                    float value;
                    try {
                        // Text that does not parse as a float ends the click silently, leaving the
                        // panel open.
                        value = Float.parseFloat(alarmHolder.valueField.getText().toString());
                    } catch (Exception inputError) {
                        break;
                    }
                    // Equal start and end times save nothing and keep the panel open.
                    if ((limits[0] != limits[1])) {
                        int alarmId = alarmHolder.alarmId;
                        // An edited alarm is deleted before the new one is stored, so editing
                        // replaces the entry; -1 marks the editor as holding no stored alarm.
                        if (alarmId >= 0) {
                            Natives.delNumAlarm(alarmId);
                            alarmHolder.alarmId = -1;
                        }
                        Natives.setNumAlarm(alarmHolder.labelSelection, value, limits[0], limits[1]);
                        alarmHolder.adapter.refresh();
                        // After saving, the panel hides, the anchor is enabled again and the
                        // matching back handler is popped.
                        alarmHolder.panel.setVisibility(View.GONE);
                        DialogHelper.setViewEnabled(anchorView2, true);
                        MainActivity.popBackHandler();
                    }
                }
                break;
            }
            default: {
                // Runs for type 22 and every other unmatched type.
                AlarmViewHolder clickHandler = (AlarmViewHolder) this.target;
                View cancelButton = (View) this.argument;
                int entryId = clickHandler.getPosition();
                AlarmHolder editor = clickHandler.editor;
                Activity activity10 = (Activity) view.getContext();
                editor.open(activity10, cancelButton);
                // The native result holds the Float value at index 0 and a short array with start
                // time at 0, end time at 1 and label at 3.
                Object[] alarmInfo = Natives.getNumAlarm(entryId);
                Float value = (Float) alarmInfo[0];
                short[] params = (short[]) alarmInfo[1];
                short startTime = params[0];
                short endTime = params[1];
                short label = params[3];
                editor.labelSpinner.setSelection(label);
                editor.valueField.setText(Releaser.decimalFormat.format(value.floatValue()));
                editor.times[0] = startTime;
                editor.times[1] = endTime;
                AlarmHolder.setTimeButton(editor.startButton, startTime);
                AlarmHolder.setTimeButton(editor.endButton, endTime);
                editor.deleteButton.setVisibility(View.VISIBLE);
                // Remembering the id makes a later save through case 21 delete this entry first.
                editor.alarmId = entryId;
                break;
            }
        }
    }

    /**
     * When the sensor can be used again, all callbacks are reset and scanning restarts if running
     * or starts otherwise; a null registry counts as not scanning.
     */
    private void reuseSensor(SensorDetailsDialog note, final MainActivity activity) {
        if (Natives.useAgain(note.sensor)) {
            BleRegistry registry = BleRegistry.instance;
            boolean scanning = registry != null ? registry.isScanning() : false;
            SuperGattCallback.resetAll();
            if (scanning) {
                activity.restartScan();
            } else {
                activity.startScan();
            }
        }
        // The update, redraw and hiding of the notice happen whether or not reuse succeeded.
        Applic.update();
        activity.requestRender();
        // GONE removes the notice from the layout.
        note.layout.setVisibility(View.GONE);
    }
}
