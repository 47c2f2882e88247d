package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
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

/**
 * Runnable whose action is chosen by kind. The three slots hold that action's arguments, and each
 * case casts them to fixed types. Constructor argument order must therefore match the case it
 * feeds, or the cast fails at run time.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;


    /**
     * Arguments go to slots in a crossed order: object to second, object2 to first, object3 to
     * third.
     */
    public TaskRunnable(Object object, Object object2, Object object3, int n) {
        this.kind = n;
        this.second = object;
        this.first = object2;
        this.third = object3;
    }




    /**
     * contentView goes to first, object to second, activity to third.
     */
    public TaskRunnable(ContentView contentView, Object object, Activity activity, int n) {
        this.kind = n;
        this.first = contentView;
        this.second = object;
        this.third = activity;
    }

    /**
     * Always kind 8. The curve callback runs only after the view is removed and the main screen is
     * shown.
     */
    public TaskRunnable(ContentView contentView, MainActivity mainActivity, CurveRunnable curveRunnable) {
        this.kind = 8;
        this.first = contentView;
        this.third = mainActivity;
        this.second = curveRunnable;
    }

    /**
     * view goes to first, object to second, activity to third.
     */
    public TaskRunnable(Object object, Activity activity, View view, int n) {
        this.kind = n;
        this.second = object;
        this.third = activity;
        this.first = view;
    }

    /**
     * mainActivity goes to third, serializable to second, object to first.
     */
    public TaskRunnable(MainActivity mainActivity, Serializable serializable, Object object, int n) {
        this.kind = n;
        this.third = mainActivity;
        this.second = serializable;
        this.first = object;
    }

    /**
     * Always kind 19. The mainActivity argument is not stored; name goes to third.
     */
    public TaskRunnable(MessageSender sender, Node node, String name, MainActivity mainActivity) {
        this.kind = 19;
        this.second = sender;
        this.first = node;
        this.third = name;
    }


    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        // Local names are crossed against the fields: object is third, object2 is first, object3
        // is second.
        int n = this.kind;
        Object object = this.third;
        Object object2 = this.first;
        Object object3 = this.second;
        switch (n) {
            // Any kind without its own case lands here and expects an AlarmHolder, a View and a
            // MainActivity. The holder's panel may be null, but its root is always removed. Alarms
            // are rescheduled before the theme is applied.
            default: {
                AlarmHolder holder = (AlarmHolder) object3;
                View view = (View) object2;
                MainActivity activity2 = (MainActivity) object;
                view.setVisibility(View.VISIBLE);
                ContentView panel = holder.panel;
                if (panel != null) {
                    Releaser.remove(panel);
                }
                Releaser.remove(holder.root);
                NumAlarm.schedule(activity2.getApplication());
                activity2.applyTheme(false);
                break;
            }
            case 0xA: {
                View view4 = (Button) object3;
                ContentView view3 = (ContentView) object2;
                MainActivity mainActivity5 = (MainActivity) object;
                view4.setVisibility(View.VISIBLE);
                Releaser.remove(view3);
                mainActivity5.showMain();
                HelpOverlay.hideKeyboard(mainActivity5);
                break;
            }
            // In edit mode the curve stays open and the keyboard is shown on its edit view.
            // Otherwise the curve is closed before its view goes away.
            case 9: {
                CurveView curve = (CurveView) object3;
                MainActivity activity2 = (MainActivity) object;
                View view5 = (ContentView) object2;
                if (!CurveView.editMode) {
                    curve.close(activity2);
                } else {
                    HelpOverlay.showKeyboard(activity2, curve.editView);
                }
                view5.setVisibility(View.GONE);
                Releaser.remove(view5);
                activity2.showMain();
                break;
            }

            // A null result from searchIngredient means the pattern was rejected. Results are
            // replaced and the screen popped only on success, so the typed text stays for another
            // try.
            case 0xC: {
                EditText view14 = (EditText) object3;
                SearchResults view15 = (SearchResults) object2;
                MainActivity activity5 = (MainActivity) object;
                String regex = view14.getText().toString();
                int[] arr = Natives.searchIngredient(regex);
                if (arr != null) {
                    view15.indices = arr;
                    view15.refresh();
                    MainActivity.goBack();
                } else {
                    Applic.showMessage(1, activity5, "Regex error, try again");
                }
                break;
            }

            case 7: {
                // Passes third, second and first in that order.
                MainActivity.handleArgs((MainActivity) object, (String[]) object3, (MainActivity) object2);
                break;
            }

            case 5: {
                DialogOwner owner = (DialogOwner) object3;
                View contentView = (ContentView) object2;
                View anchor = (View) object;
                HelpOverlay.hideKeyboard(owner.activity);
                contentView.setVisibility(View.GONE);
                DialogHelper.setViewEnabled(anchor, true);
                Releaser.remove(contentView);
                break;
            }

            // When first is null, no view is restored; the BoolFlag action runs only if it is
            // active.
            case 1: {
                OverlayHolder overlayHolder = (OverlayHolder) object3;
                MainActivity mainActivity = (MainActivity) object;
                View view = (View) object2;
                if (CurveView.editMode) {
                    HelpOverlay.hideKeyboard(mainActivity);
                } else {
                    mainActivity.graphs.graphView.redraw();
                }
                overlayHolder.overlay.setVisibility(View.GONE);
                if (view != null) {
                    mainActivity.applyTheme(false);
                    view.setVisibility(View.VISIBLE);
                } else if (BoolFlag.enabled) {
                    BoolFlag.apply(mainActivity);
                }
                break;
            }

            // flags[0] is read when the task runs, not when it is built, so a change made in
            // between still decides the refresh.
            case 2: {
                View view5 = (View) object3;
                ContentView contentView = (ContentView) object2;
                boolean[] flags = (boolean[]) object;
                view5.setVisibility(View.VISIBLE);
                Releaser.remove(contentView);
                if (flags[0]) {
                    GlucoseCurve.redraw();
                }
                break;
            }

            case 0: {
                PanelHolder view5 = (PanelHolder) object3;
                View view13 = (ContentView) object2;
                MainActivity mainActivity = (MainActivity) object;
                view13.setVisibility(View.VISIBLE);
                HelpOverlay.hideKeyboard(mainActivity);
                view5.panel.setVisibility(View.GONE);
                break;
            }

            // Releases the native pointer held in arrl[0] after its view is removed.
            case 11: {
                ContentView contentView = (ContentView) object2;
                long[] arrl = (long[]) object3;
                MainActivity activity5 = (MainActivity) object;
                Releaser.remove(contentView);
                Natives.freefoodptr(arrl[0]);
                activity5.applyTheme(!Natives.getInvertColors());
                break;
            }

            // Builds the sensor end-date dialog from the packed value returned by
            // getSensorEndData.
            case 17: {
                Activity activity = (Activity) object3;
                String title = (String) object2;
                String sensorName = (String) object;
                AppSession sbuilder = CardScreenStyle.createDialog(activity, null);
                ViewGroup container = (LinearLayout) sbuilder.content;
                container.addView(CardScreenStyle.title(activity, title), CardScreenStyle.marginParams(0));
                container.addView(CardScreenStyle.message(activity, sensorName), CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 8.0f)));
                CheckDirectionBox sendChatView = new CheckDirectionBox(activity);
                // Low 32 bits: end time in seconds; high 32 bits: whether the end date is set
                long current = Natives.getSensorEndData(sensorName);
                // The mask takes the low half as unsigned seconds. For example, 1700000000 becomes
                // 1700000000000 ms.
                long currentMillis = (current & 0xFFFFFFFFL) * 1000L;
                // Arithmetic shift, so any nonzero high half counts as set, including a negative
                // value.
                sendChatView.setChecked((current >> 32) != 0L);
                sendChatView.setText(R.string.addsensorenddate);
                sendChatView.setTextColor(CardScreenStyle.textColor);
                sendChatView.setTextSize(2, 14.0f);
                sendChatView.setPadding(0, CardScreenStyle.dp(activity, 8.0f), 0, CardScreenStyle.dp(activity, 8.0f));

                // The checkbox is added only while the end time lies in the future. bl is passed
                // on so the listener knows whether the box was shown.
                boolean bl = currentMillis > System.currentTimeMillis();
                if (!bl) {
                    sendChatView.setVisibility(View.GONE);
                } else {
                    container.addView(sendChatView, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0f)));
                }
                View continueButton = CardScreenStyle.secondaryButton(activity, activity.getString(R.string.ok));
                container.addView(continueButton, CardScreenStyle.rowParams(activity));
                continueButton.setOnClickListener(new SensorEndDateListener(sbuilder, bl, sendChatView, activity, sensorName, currentMillis));
                ((FrameLayout) sbuilder.backdrop).setOnClickListener(new ClickHandler(14));

                break;
            }

            case 18: {
                ContentView contentView = (ContentView) object2;
                ContentView contentView2 = (ContentView) object3;
                Activity activity5 = (Activity) object;
                DialogHelper.setViewEnabled(contentView, true);
                Releaser.remove(contentView2);
                HelpOverlay.hideKeyboard(activity5);
                break;
            }

            case 13: {
                View view = (View) object3;
                Activity activity = (Activity) object;
                ContentView contentView = (ContentView) object2;
                MainActivity.resetFocus();
                DialogHelper.setViewEnabled(view, true);
                HelpOverlay.hideKeyboard(activity);
                Releaser.remove(contentView);
                break;
            }

            // The message is shown at once only to a live, visible activity. Otherwise a
            // notification message overwrites the single pending slot, and any other message is
            // pushed onto the stack. first must be a non-null Boolean because it is unboxed.
            case 14: {
                MainActivity mainActivity = (MainActivity) object;
                String contentText44 = (String) object3;
                Boolean notificationFlag = (Boolean) object2;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed() && mainActivity.visible) {
                    mainActivity.displayMessage(contentText44, notificationFlag);
                } else if (notificationFlag) {
                    MainActivity.pendingMessage = contentText44;
                } else {
                    MainActivity.pendingMessages.push(contentText44);
                }
                break;
            }

            case 15: {
                CurveView activity7 = (CurveView) object3;
                Runnable callback = (Runnable) object2;
                MainActivity view10 = (MainActivity) object;
                // The callback runs before the main screen is restored and the panel hidden.
                callback.run();
                view10.showMain();
                activity7.panel.setVisibility(View.GONE);
                ContentView contentView = activity7.contentView;
                if (contentView != null) {
                    DialogHelper.setViewEnabled(contentView, true);
                }
                break;
            }

            case 6: {
                DirectionViewHolder holder = (DirectionViewHolder) object3;
                MainActivity context = (MainActivity) object;
                View view2 = (View) object2;
                DialogHelper.setViewEnabled(holder.container, true);
                HelpOverlay.hideKeyboard(context);
                Releaser.remove(view2);

                // The direction box is re-checked after the container is re-enabled, and disabled
                // again when this position cannot send numbers.
                if (!Natives.canSendNumbers(holder.position)) {
                    DialogHelper.setViewEnabled(holder.directionBox, false);
                }
                break;
            }

            case 8: {
                View chatItemHolder = (ContentView) object2;
                MainActivity activity = (MainActivity) object;
                CurveRunnable callback = (CurveRunnable) object3;
                chatItemHolder.setVisibility(View.GONE);
                Releaser.remove(chatItemHolder);
                activity.showMain();
                callback.run();
                break;
            }

            // The token is committed synchronously before the remote callback is told. Transaction
            // code 1 with flag 1 (one-way) sends no reply, so a null reply parcel is allowed.
            case 4: {
                TokenManager tokenManager = (TokenManager) object3;
                String now16 = (String) object2;
                TokenCallbackProxy callback = (TokenCallbackProxy) object;
                tokenManager.context
                        .getSharedPreferences("PermissionTokenManager." + "healthdata", 0)
                        .edit().putString("token", now16).commit();
                try {
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.ISetPermissionTokenCallback");
                        callback.remote.transact(1, parcel, null, 1);
                    } finally {
                        // Recycled even when transact throws.
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    Log.e("c20", "HealthDataSdkService#setPermissionToken failed: " + e.getMessage());
                }
                break;
            }

            case 16: {
                View view = (View) object3;
                MainActivity activity5 = (MainActivity) object;
                View scrollView = (ScrollView) object2;
                AlarmState.setActive(true);

                if (view != null) {
                    DialogHelper.setViewEnabled(view, true);
                }

                // Clears the current-dialog reference before the view is removed.
                DialogHelper.currentDialog = null;
                HelpOverlay.hideKeyboard(activity5);
                scrollView.setVisibility(View.GONE);
                Releaser.remove(scrollView);
                AlarmState.setActive(true);

                break;
            }

            // Sends "/defaults" with a single zero byte to the node, then records the defaults
            // locally. It falls back to Applic.app when no MainActivity instance exists.
            case 19: {
                MessageSender message2 = (MessageSender) object3;
                Node node = (Node) object2;
                String name = (String) object;
                byte[] array = new byte[]{0};
                String nodeId = node.getId();

                message2.sendMessage(nodeId, "/defaults", array);

                MessageSender.Companion.markDefaults(node);
                Natives.setWearosdefaults(name, true);
                ContextWrapper activity5 = MainActivity.instance;

                Applic.refreshSettings(activity5 == null ? Applic.app : activity5, true);

                MainActivity.goBack();

                break;
            }

            // The download runs on the calling thread. Its result, or any exception it throws, is
            // posted to mainHandler as a TaskRunner of kind 13 or 14.
            case 3: {
                UpdateDialog updateDialog = (UpdateDialog) object3;
                String downloadUrl = (String) object2;
                String targetName = (String) object;
                Handler handler = updateDialog.mainHandler;
                try {
                    File downloadedFile = updateDialog.apkFile = HelpOverlay.downloadUpdate(updateDialog.activity, downloadUrl,
                            targetName, new CallbackAdapter(4, updateDialog));
                    handler.post(new TaskRunner(13, updateDialog, downloadedFile));
                } catch (Exception e) {
                    handler.post(new TaskRunner(14, updateDialog, e));
                }
                break;
            }

            case 21: {
                AlarmHolder alarmHolder = (AlarmHolder) object3;
                Activity activity = (Activity) object2;
                View alarmImage = (View) object;
                HelpOverlay.hideKeyboard(activity);
                alarmHolder.panel.setVisibility(View.GONE);
                DialogHelper.setViewEnabled(alarmImage, true);
                break;
            }

            case 20: {
                Future future = (ScheduledFuture) object3;
                MainActivity activity5 = (MainActivity) object;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) object2;
                // cancel(false) lets a run already in progress finish. The reference is cleared so
                // it is not cancelled again.
                future.cancel(false);
                activity5.scheduledTask = null;
                Releaser.remove(horizontalScrollView);
                if (BoolFlag.enabled) {
                    BoolFlag.apply(activity5);
                }
                break;
            }

        }
    }
}
