/*
 * Packs one deferred step into a Runnable: kind picks the case in run, and the three Object slots
 * hold that case's inputs, cast back to the types it expects. Most cases close a dialog or panel
 * by hiding or releasing its view, hiding the keyboard, re-enabling the view that opened it and
 * showing the main screen. Others show a sensor end-date dialog, deliver a message, store and pass
 * on a token, download an update or send defaults to a node. The slots are final, so each run
 * repeats the same step.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.wearable.Node;
import com.xuetang.xt.R;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import tk.gardetor.Applic;
import tk.gardetor.CheckDirectionBox;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.MessageSender;
import tk.gardetor.Natives;
import tk.gardetor.NumAlarm;

public final class TaskRunnable implements Runnable {

    /**
     * Chooses the case in run; any value without a case falls to the default alarm case, so the
     * slot contents must match that case's casts or run throws ClassCastException.
     */
    public final int kind;


    /**
     * Arguments go to slots in a crossed order: the first argument to second, the second to first.
     */
    public TaskRunnable(Object second, Object first, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }




    /**
     * Puts contentView in first, object in second and activity in third, the layout that cases 10,
     * 11 and 18 read.
     */
    public TaskRunnable(ContentView contentView, Object object, Activity activity, int kind) {
        this.kind = kind;
        this.first = contentView;
        this.second = object;
        this.third = activity;
    }

    /**
     * Fixes kind 8, whose case hides and releases contentView, shows the main screen and then runs
     * curveRunnable.
     */
    public TaskRunnable(ContentView contentView, MainActivity mainActivity, CurveRunnable curveRunnable) {
        this.kind = 8;
        this.first = contentView;
        this.third = mainActivity;
        this.second = curveRunnable;
    }

    /**
     * Puts the view in first, matching the default case and case 1, which make that view visible
     * again.
     */
    public TaskRunnable(Object object, Activity activity, View view, int kind) {
        this.kind = kind;
        this.second = object;
        this.third = activity;
        this.first = view;
    }

    /**
     * Puts mainActivity in third, serializable in second and object in first; case 7 reads second
     * as a String array and first as a MainActivity.
     */
    public TaskRunnable(MainActivity mainActivity, Serializable serializable, Object object, int kind) {
        this.kind = kind;
        this.third = mainActivity;
        this.second = serializable;
        this.first = object;
    }

    /**
     * Fixes kind 19, with sender in second, node in first and name in third.
     */
    public TaskRunnable(MessageSender sender, Node node, String name, MainActivity mainActivity) {
        this.kind = 19;
        this.second = sender;
        this.first = node;
        this.third = name;
    }


    /**
     * Each case decides what first, second and third mean; a slot may hold null only where its
     * case checks for it, as in cases 1 and 16.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // Any kind without its own case lands here and needs an AlarmHolder in second, a
                // View in first and a MainActivity in third. The view is shown again, the optional
                // panel and then root are released, alarms are scheduled anew for the application,
                // and the theme is applied with false.
                AlarmHolder holder = (AlarmHolder) second;
                View view = (View) first;
                MainActivity activity = (MainActivity) third;
                view.setVisibility(View.VISIBLE);
                ContentView panel = holder.panel;
                if (panel != null) {
                    Releaser.remove(panel);
                }
                Releaser.remove(holder.root);
                NumAlarm.schedule(activity.getApplication());
                activity.applyTheme(false);
                break;
            }
            case 10: {
                // Shows the button again, releases the panel, shows the main screen and hides the
                // keyboard last.
                View button = (Button) second;
                ContentView panel = (ContentView) first;
                MainActivity activity = (MainActivity) third;
                button.setVisibility(View.VISIBLE);
                Releaser.remove(panel);
                activity.showMain();
                HelpOverlay.hideKeyboard(activity);
                break;
            }
            case 9: {
                CurveView curve = (CurveView) second;
                MainActivity activity = (MainActivity) third;
                View panel = (ContentView) first;
                // In edit mode, the keyboard is shown for the curve's edit view instead of the
                // curve being closed; either way, the panel is hidden and released and the main
                // screen is shown.
                if (!CurveView.editMode) {
                    curve.close(activity);
                } else {
                    HelpOverlay.showKeyboard(activity, curve.editView);
                }
                panel.setVisibility(View.GONE);
                Releaser.remove(panel);
                activity.showMain();
                break;
            }

            case 12: {
                EditText patternField = (EditText) second;
                SearchResults results = (SearchResults) first;
                MainActivity activity = (MainActivity) third;
                String regex = patternField.getText().toString();
                // The field's text goes to the native search as a regex. A null result means the
                // regex was rejected, so a message is shown and the screen stays open; otherwise
                // the results take the returned indices, refresh and the screen closes.
                int[] arr = Natives.searchIngredient(regex);
                if (arr != null) {
                    results.indices = arr;
                    results.refresh();
                    MainActivity.goBack();
                } else {
                    Applic.showMessage(1, activity, "Regex error, try again");
                }
                break;
            }

            case 7: {
                // Both third and first are cast to MainActivity and passed with second as the
                // argument array.
                MainActivity.handleArgs((MainActivity) third, (String[]) second, (MainActivity) first);
                break;
            }

            case 5: {
                DialogOwner owner = (DialogOwner) second;
                View contentView = (ContentView) first;
                View anchor = (View) third;
                // The keyboard is hidden through the owner's activity, then the content is hidden,
                // the anchor is re-enabled and the content is released.
                HelpOverlay.hideKeyboard(owner.activity);
                contentView.setVisibility(View.GONE);
                DialogHelper.setViewEnabled(anchor, true);
                Releaser.remove(contentView);
                break;
            }

            // When first is null, no view is restored; the ReturnToMenu action runs only if it is
            // active.
            case 1: {
                OverlayHolder overlayHolder = (OverlayHolder) second;
                MainActivity mainActivity = (MainActivity) third;
                View view = (View) first;
                // In edit mode the keyboard is hidden; otherwise the graph view is redrawn before
                // the overlay goes away.
                if (CurveView.editMode) {
                    HelpOverlay.hideKeyboard(mainActivity);
                } else {
                    mainActivity.graphs.graphView.redraw();
                }
                overlayHolder.overlay.setVisibility(View.GONE);
                if (view != null) {
                    mainActivity.applyTheme(false);
                    view.setVisibility(View.VISIBLE);
                } else if (ReturnToMenu.enabled) {
                    ReturnToMenu.apply(mainActivity);
                }
                break;
            }

            case 2: {
                View view = (View) second;
                ContentView contentView = (ContentView) first;
                boolean[] flags = (boolean[]) third;
                view.setVisibility(View.VISIBLE);
                Releaser.remove(contentView);
                // flags is an array, so its first entry can be set after this task is built and
                // still be seen when it runs; only true triggers the curve redraw.
                if (flags[0]) {
                    GlucoseCurve.redraw();
                }
                break;
            }

            case 0: {
                PanelHolder holder = (PanelHolder) second;
                View contentView = (ContentView) first;
                MainActivity mainActivity = (MainActivity) third;
                contentView.setVisibility(View.VISIBLE);
                HelpOverlay.hideKeyboard(mainActivity);
                // The holder's panel is only hidden and is not passed to Releaser.remove, unlike
                // in most cases.
                holder.panel.setVisibility(View.GONE);
                break;
            }

            // Releases the native pointer held in foodPtr[0] after its view is removed.
            case 11: {
                ContentView contentView = (ContentView) first;
                long[] foodPtr = (long[]) second;
                MainActivity activity = (MainActivity) third;
                // The view is released before the native food pointer is freed, then the theme is
                // applied with the inverse of the invert-colors setting.
                Releaser.remove(contentView);
                Natives.freefoodptr(foodPtr[0]);
                activity.applyTheme(!Natives.getInvertColors());
                break;
            }

            case 17: {
                Activity activity = (Activity) second;
                String title = (String) first;
                String sensorName = (String) third;
                // Builds a card dialog, then adds the title, the sensor name as the message, the
                // optional end-date box and an OK button, in that order.
                AppSession session = CardScreenStyle.createDialog(activity, null);
                ViewGroup container = (LinearLayout) session.content;
                container.addView(CardScreenStyle.title(activity, title), CardScreenStyle.marginParams(0));
                container.addView(CardScreenStyle.message(activity, sensorName), CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 8.0f)));
                CheckDirectionBox endDateBox = new CheckDirectionBox(activity);
                // Low 32 bits: end time in seconds; high 32 bits: whether the end date is set
                long current = Natives.getSensorEndData(sensorName);
                // Masking keeps the low word unsigned before it is scaled to milliseconds: a low
                // word of 100 gives 100,000 ms, and any nonzero high word checks the box.
                long currentMillis = (current & 0xFFFFFFFFL) * 1000L;
                endDateBox.setChecked((current >> 32) != 0L);
                endDateBox.setText(R.string.addsensorenddate);
                endDateBox.setTextColor(CardScreenStyle.textColor);
                endDateBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                endDateBox.setPadding(0, CardScreenStyle.dp(activity, 8.0f), 0, CardScreenStyle.dp(activity, 8.0f));

                // The checkbox is added only while the end time lies in the future. showBox is
                // passed on so the listener knows whether the box was shown.
                boolean showBox = currentMillis > System.currentTimeMillis();
                if (!showBox) {
                    endDateBox.setVisibility(View.GONE);
                } else {
                    container.addView(endDateBox, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0f)));
                }
                View continueButton = CardScreenStyle.secondaryButton(activity, activity.getString(R.string.ok));
                container.addView(continueButton, CardScreenStyle.rowParams(activity));
                // The listener gets the session, the box, whether it was shown and the end time in
                // milliseconds, for use when the button is pressed.
                continueButton.setOnClickListener(new SensorEndDateListener(session, showBox, endDateBox, activity, sensorName, currentMillis));
                ((FrameLayout) session.backdrop).setOnClickListener(new ClickHandler(14));

                break;
            }

            case 18: {
                ContentView contentView = (ContentView) first;
                ContentView contentView2 = (ContentView) second;
                Activity activity = (Activity) third;
                // Re-enables the first view, releases the second and hides the keyboard.
                DialogHelper.setViewEnabled(contentView, true);
                Releaser.remove(contentView2);
                HelpOverlay.hideKeyboard(activity);
                break;
            }

            case 13: {
                View view = (View) second;
                Activity activity = (Activity) third;
                ContentView contentView = (ContentView) first;
                // Focus is reset before the view is re-enabled and the dialog content released.
                MainActivity.resetFocus();
                DialogHelper.setViewEnabled(view, true);
                HelpOverlay.hideKeyboard(activity);
                Releaser.remove(contentView);
                break;
            }

            case 14: {
                MainActivity mainActivity = (MainActivity) third;
                String message = (String) second;
                Boolean notificationFlag = (Boolean) first;
                // The message is shown at once only while the activity is neither finishing nor
                // destroyed and is visible. Otherwise, a true flag keeps it in the single
                // pendingMessage slot, replacing any earlier one, and a false flag pushes it onto
                // pendingMessages. first must be a non-null Boolean, because the check unboxes it.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && mainActivity.visible) {
                    mainActivity.displayMessage(message, notificationFlag);
                } else if (notificationFlag) {
                    MainActivity.pendingMessage = message;
                } else {
                    MainActivity.pendingMessages.push(message);
                }
                break;
            }

            case 15: {
                CurveView curve = (CurveView) second;
                Runnable callback = (Runnable) first;
                MainActivity activity = (MainActivity) third;
                // The callback runs before the main screen is shown and the curve's panel is
                // hidden; the curve's content view is re-enabled only when it exists.
                callback.run();
                activity.showMain();
                curve.panel.setVisibility(View.GONE);
                ContentView contentView = curve.contentView;
                if (contentView != null) {
                    DialogHelper.setViewEnabled(contentView, true);
                }
                break;
            }

            case 6: {
                DirectionViewHolder holder = (DirectionViewHolder) second;
                MainActivity context = (MainActivity) third;
                View view2 = (View) first;
                DialogHelper.setViewEnabled(holder.container, true);
                HelpOverlay.hideKeyboard(context);
                Releaser.remove(view2);

                // After the container is re-enabled and the view released, the direction box is
                // disabled when the native layer reports that the holder's position cannot send
                // numbers.
                if (!Natives.canSendNumbers(holder.position)) {
                    DialogHelper.setViewEnabled(holder.directionBox, false);
                }
                break;
            }

            case 8: {
                View contentView = (ContentView) first;
                MainActivity activity = (MainActivity) third;
                CurveRunnable callback = (CurveRunnable) second;
                contentView.setVisibility(View.GONE);
                Releaser.remove(contentView);
                activity.showMain();
                // The callback runs last, after the content is gone and the main screen is shown.
                callback.run();
                break;
            }

            case 4: {
                TokenManager tokenManager = (TokenManager) second;
                String token = (String) first;
                TokenCallbackProxy callback = (TokenCallbackProxy) third;
                // commit writes the token to the private preferences file synchronously before the
                // remote callback is called, so the write stands even if that call fails.
                tokenManager.context
                        .getSharedPreferences("PermissionTokenManager." + "healthdata", Context.MODE_PRIVATE)
                        .edit().putString("token", token).commit();
                try {
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.ISetPermissionTokenCallback");
                        // Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, and no reply
                        // parcel; a RemoteException is logged and not rethrown, and the parcel is
                        // recycled either way.
                        callback.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    Log.e("c20", "HealthDataSdkService#setPermissionToken failed: " + e.getMessage());
                }
                break;
            }

            case 16: {
                View view = (View) second;
                MainActivity activity = (MainActivity) third;
                View scrollView = (ScrollView) first;
                AlarmState.setActive(true);

                // view may be null; then only the re-enable step is skipped.
                if (view != null) {
                    DialogHelper.setViewEnabled(view, true);
                }

                // Clears the shared current-dialog reference before the scroll view is hidden and
                // released.
                DialogHelper.currentDialog = null;
                HelpOverlay.hideKeyboard(activity);
                scrollView.setVisibility(View.GONE);
                Releaser.remove(scrollView);
                AlarmState.setActive(true);

                break;
            }

            case 19: {
                MessageSender sender = (MessageSender) second;
                Node node = (Node) first;
                String name = (String) third;
                // The payload is a single zero byte, sent on the /defaults path to the node's id.
                byte[] array = new byte[]{0};
                String nodeId = node.getId();

                sender.sendMessage(nodeId, "/defaults", array);

                // After sending, the node is marked and the native defaults flag is set for name.
                MessageSender.Companion.markDefaults(node);
                Natives.setWearosdefaults(name, true);
                ContextWrapper activity = MainActivity.instance;

                // Settings are refreshed on the current MainActivity, or on the application when
                // no instance exists.
                Applic.refreshSettings(activity == null ? Applic.app : activity, true);

                MainActivity.goBack();

                break;
            }

            case 3: {
                UpdateDialog updateDialog = (UpdateDialog) second;
                String downloadUrl = (String) first;
                String targetName = (String) third;
                Handler handler = updateDialog.mainHandler;
                try {
                    // The downloaded file is stored in apkFile before the result is posted.
                    // Success posts TaskRunner kind 13 with the file, and any Exception posts kind
                    // 14 with the error, both on mainHandler.
                    File downloadedFile = updateDialog.apkFile = HelpOverlay.downloadUpdate(updateDialog.activity, downloadUrl,
                            targetName, new CallbackAdapter(4, updateDialog));
                    handler.post(new TaskRunner(13, updateDialog, downloadedFile));
                } catch (Exception e) {
                    handler.post(new TaskRunner(14, updateDialog, e));
                }
                break;
            }

            case 21: {
                AlarmHolder alarmHolder = (AlarmHolder) second;
                Activity activity = (Activity) first;
                View alarmImage = (View) third;
                HelpOverlay.hideKeyboard(activity);
                // Hides the alarm panel without releasing it and re-enables the alarm image.
                alarmHolder.panel.setVisibility(View.GONE);
                DialogHelper.setViewEnabled(alarmImage, true);
                break;
            }

            case 20: {
                Future future = (ScheduledFuture) second;
                MainActivity activity = (MainActivity) third;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) first;
                // cancel(false) does not interrupt a run already in progress but stops later runs;
                // the activity's scheduledTask is cleared so it no longer holds the cancelled
                // future.
                future.cancel(false);
                activity.scheduledTask = null;
                Releaser.remove(horizontalScrollView);
                if (ReturnToMenu.enabled) {
                    ReturnToMenu.apply(activity);
                }
                break;
            }

        }
    }
}
