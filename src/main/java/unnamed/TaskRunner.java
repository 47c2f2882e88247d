/*
 * Wraps a small piece of deferred work in a Runnable. The kind picks a branch in run, and target
 * and argument carry that branch's inputs, cast to whatever types the branch needs. The branches
 * cover bounded polling waits, finishing a scoped task, and building a barcode scan result intent.
 * They also rebuild the feedback list and detail screens, report update and install outcomes, send
 * a one-way binder callback with a stored token, retry a BLE login write, and build a dose-editing
 * panel. Some branches create further TaskRunner instances, so kind 9 posts kind 12 on success.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.nfc.Tag;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.res.ResourcesCompat;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.xuetang.xt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import tk.gardetor.Applic;
import tk.gardetor.CurveData;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.Libre2Session;
import tk.gardetor.MainActivity;
import tk.gardetor.MainView;
import tk.gardetor.Natives;

/**
 * Runnable-wrapper used for async tasks, callbacks and UI post operations;
 * the integer "mode"/kind selects the actual closure-like implementation.
 */
public final class TaskRunner implements Runnable {
   public final int kind;   // case selector
   /**
    * Object the chosen branch acts on; its real type depends on kind, and a mismatch fails with
    * ClassCastException only when run casts it.
    */
   public final Object target;
   /**
    * Second input for the branch, such as a callback, a result, an exception or a file; kinds 13
    * and 24 handle null here.
    */
   public final Object argument;

   /**
    * Stores the three values without checks, so a wrong kind or wrong object types only show up
    * when run executes.
    */
   public TaskRunner(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override public void run() {
      // Each case casts target and argument to the types its kind expects; any kind without a case
      // of its own, negative or above 28, goes to the default branch.
      switch (this.kind) {
         case 0: {
            PollState state = (PollState) this.target;
            ValueCallback done = (ValueCallback) this.argument;
            // wait at most 16 x 20 ms while still active and not yet done
            for (int i = 0; i < 16 && state.active && !done.get(); i++) {
               PlainViews.sleep(20L);
            }
            break;
         }
         case 1: {
            ScopedTask task = (ScopedTask) this.target;
            Runnable runnable = (Runnable) this.argument;
            try {
               runnable.run();
            } finally {
               // finish sits in finally so the task is closed even when the wrapped runnable
               // throws; the exception still propagates afterwards.
               task.finish();
            }
            break;
         }
         case 2: {
            MirrorHostEditor holder = (MirrorHostEditor) this.target;
            holder.open((MainActivity) this.argument, true);
            break;
         }
         case 3: {
            MirrorHostEditor holder = (MirrorHostEditor) this.target;
            ((TextView) this.argument).setVisibility(View.INVISIBLE);
            EditText[] inputs = holder.fields;
            int length = inputs.length;
            // Starting at index 1 leaves only the first field visible, and that field then gets a
            // minimum width of 20 ems; the fields array must have at least one entry or the access
            // to index 0 throws.
            for (int i = 1; i < length; i++) {
               inputs[i].setVisibility(View.INVISIBLE);
            }
            inputs[0].setMinEms(20);
            holder.optionCheck.setVisibility(View.INVISIBLE);
            break;
         }
         case 4: {
            ModuleCallback module = (ModuleCallback) this.target;
            BarcodeResult frame = (BarcodeResult) this.argument;
            Result result = frame.getResult();
            BarcodeScanController controller = (BarcodeScanController) module.delegate;
            CaptureActivity activity = controller.activity;
            String imagePath = null;
            if (controller.returnImagePath) {
               // The source frame is compressed to JPEG and decoded at half width and half height.
               // For example, 1280x720 becomes 640x360, a quarter of the pixels. Rotation is
               // applied after this downscale.
               Bitmap bitmap = frame.getBitmap();
               try {
                  // The bitmap is written at JPEG quality 100 into a temp file under the
                  // activity's cache directory; imagePath is set only after the write completes,
                  // so an IOException leaves it null and no image path extra is sent.
                  File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                  FileOutputStream out = new FileOutputStream(file);
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                  out.close();
                  imagePath = file.getAbsolutePath();
               } catch (IOException e) {
                  e.toString();
               }
            }
            // The result intent uses the standard ZXing scan action and extra keys, which callers
            // read back from the activity result.
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra("SCAN_RESULT", result.getText());
            intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
            byte[] rawBytes = result.getRawBytes();
            // Raw bytes are attached only when present and non-empty, so an empty array is
            // dropped.
            if (rawBytes != null && rawBytes.length > 0) {
               intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
            }
            Map metadata = result.getResultMetadata();
            if (metadata != null) {
               ResultMetadataType extensionKey = ResultMetadataType.UPC_EAN_EXTENSION;
               // Each metadata entry becomes an extra only when present; a missing key leaves the
               // intent without that extra.
               if (metadata.containsKey(extensionKey)) {
                  intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(extensionKey).toString());
               }
               Number orientation = (Number) metadata.get(ResultMetadataType.ORIENTATION);
               if (orientation != null) {
                  intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
               }
               String errorCorrection = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
               if (errorCorrection != null) {
                  intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrection);
               }
               Iterable segments = (Iterable) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
               if (segments != null) {
                  int i = 0;
                  // Segments become numbered extras in iteration order, so two segments give
                  // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                  for (byte[] segment : (Iterable<byte[]>) segments) {
                     intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, segment);
                     i++;
                  }
               }
            }
            if (imagePath != null) {
               intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
            }
            // RESULT_OK is returned even when the image could not be saved; only the image path
            // extra is missing then.
            activity.setResult(Activity.RESULT_OK, intent);
            controller.close();
            break;
         }
         case 5: {
            final ActivityHolder holder = (ActivityHolder) this.target;
            final OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) this.argument;
            // The callback gets both the dispatcher and the holder and is registered as an
            // observer on the holder's lifecycle, so it receives that lifecycle's events from here
            // on.
            final BackCallback backCallback = new BackCallback(dispatcher, holder);
            holder.lifecycle.addObserver(backCallback);
            break;
         }
         case 6: {
            ListenerRegistry registry = (ListenerRegistry) this.target;
            ListenableTask listener = (ListenableTask) this.argument;
            // Locks the set object itself, so this removal is serialized with any other code that
            // synchronizes on the same set; removing a listener that is not present does nothing.
            synchronized ((HashSet<ListenableTask>) registry.listeners) {
               ((HashSet<ListenableTask>) registry.listeners).remove(listener);
            }
            break;
         }
         case 7: {
            ContentView parent = (ContentView) this.target;
            SelectionCallback callback = (SelectionCallback) this.argument;
            SessionState state = AidexScan.current;
            // With a current session, its lists are replaced by fresh empty ones rather than
            // cleared, so a list still held elsewhere keeps its old contents; update(false) then
            // runs on the reset state.
            if (state != null) {
               state.selecting = false;
               state.cleared = true;
               state.items = new ArrayList<>();
               state.values = new ArrayList<>();
               state.current = null;
               state.update(false);
            }

            // Removal and completion run whether or not a session existed.
            Releaser.remove(parent);
            callback.complete();
            break;
         }
         case 8: {
            CurveData curveData = (CurveData) this.target;
            ValueCallback done = (ValueCallback) this.argument;
            // Same bounded wait as kind 0, on the curve data's active flag instead.
            for (int i = 0; i < 16 && curveData.active && !done.get(); i++) {
               PlainViews.sleep(20L);
            }
            break;
         }
         case 9: {
            FeedbackView feedbackView = (FeedbackView) this.target;
            Uri uri = (Uri) this.argument;
            try {
               String url = ((SupportApiClient) feedbackView.apiClient).uploadImage(uri);
               // The success path is handed to Applic.post as kind 12 rather than touching
               // feedbackView here. Failures are posted as an ErrorTask with code 2.
               Applic.post(new TaskRunner(12, feedbackView, url));
            } catch (ApiException e) {
               Applic.post(new ErrorTask(feedbackView, e, 2));
            }
            break;
         }
         case 10: {
            FeedbackView feedbackView = (FeedbackView) this.target;
            ArrayList<JSONObject> list = (ArrayList<JSONObject>) this.argument;
            ((LinearLayout) feedbackView.container).removeAllViews();
            LinearLayout layout = (LinearLayout) feedbackView.container;
            MainActivity act = (MainActivity) feedbackView.activity;
            View view = CardScreenStyle.title(act, "\u6211\u7684\u53cd\u9988");
            android.widget.LinearLayout.LayoutParams params = CardScreenStyle.marginParams(0);
            // The heading goes in with a zero top margin; the rows below use dp-scaled margins.
            layout.addView(view, params);
            // An empty list shows a single message with a 12dp top margin instead of rows; the
            // back button is added in both cases.
            if (list.isEmpty()) {
               layout = (LinearLayout) feedbackView.container;
               TextView emptyView = CardScreenStyle.message(act, "\u8fd8\u6ca1\u6709\u53cd\u9988\u8bb0\u5f55");
               int px = CardScreenStyle.dp(act, 12.0F);
               params = CardScreenStyle.marginParams(px);
               layout.addView(emptyView, params);
            } else {
               for (JSONObject item : list) {
                  LinearLayout container = (LinearLayout) feedbackView.container;
                  LinearLayout itemContainer = feedbackView.createContainer();
                  String title = item.optString("title", "");
                  // A missing title gives an empty string and a missing status gives 0.
                  int status = item.optInt("status", 0);
                  int color = CardScreenStyle.textColor;
                  // primary text
                  TextView titleView = CardScreenStyle.text(act, title, 16.0F, color, true);
                  itemContainer.addView(titleView);
                  // Statuses 1, 2 and 3 each map to their own label; any other value, including
                  // the missing-field default 0, uses the fourth label.
                  String statusText = status == 1 ? "\u5904\u7406\u4e2d" : (status == 2 ? "\u5df2\u56de\u590d" : (status == 3 ? "\u5df2\u5173\u95ed" : "\u5f85\u5904\u7406"));
                  itemContainer.addView(
                          CardScreenStyle.text(act, statusText + "  \u00b7  " + item.optString("created_at", ""), 13.0F, CardScreenStyle.secondaryColor, false),
                          CardScreenStyle.marginParams(CardScreenStyle.dp(act, 6.0F))
                  );
                  // A missing id becomes 0, and the row's click listener receives that id.
                  long itemId = item.optLong("id", 0L);
                  itemContainer.setOnClickListener(new ItemClickListener(feedbackView, itemId));
                  int topMargin = CardScreenStyle.dp(act, 10.0F);
                  container.addView(itemContainer, CardScreenStyle.marginParams(topMargin));
               }
            }

            View backButton = CardScreenStyle.secondaryButton(act, "\u8fd4\u56de");
            int backTop = CardScreenStyle.dp(act, 12.0F);
            android.widget.LinearLayout.LayoutParams backParams = CardScreenStyle.marginParams(backTop);
            ((LinearLayout) feedbackView.container).addView(backButton, backParams);
            // The back button's listener is built with action code 2; the detail screen uses 4 for
            // its own back button.
            FeedbackClickListener backClick = new FeedbackClickListener(feedbackView, 2);
            backButton.setOnClickListener(backClick);
            break;
         }
         case 11: {
            FeedbackView feedbackView = (FeedbackView) this.target;
            JSONObject json = (JSONObject) this.argument;
            LinearLayout root = (LinearLayout) feedbackView.container;
            // Replaces the whole screen with a detail card for one item.
            root.removeAllViews();
            MainActivity act = (MainActivity) feedbackView.activity;
            View detailHeader = CardScreenStyle.title(act, "\u53cd\u9988\u8be6\u60c5");
            android.widget.LinearLayout.LayoutParams detailHeaderParams = CardScreenStyle.marginParams(0);
            ((LinearLayout) feedbackView.container).addView(detailHeader, detailHeaderParams);
            ViewGroup cardView = feedbackView.createContainer();
            int cardPadding = CardScreenStyle.dp(act, 16.0F);
            // The card sits 16dp below the heading; inside it, the title, status line and content
            // follow, with 8dp and 12dp top margins.
            android.widget.LinearLayout.LayoutParams cardParams = CardScreenStyle.marginParams(cardPadding);
            ((LinearLayout) feedbackView.container).addView(cardView, cardParams);
            String cardTitle = json.optString("title", "");
            int cardTitleColor = CardScreenStyle.textColor;
            TextView cardTitleView = CardScreenStyle.text(act, cardTitle, 18.0F, cardTitleColor, true);
            cardView.addView(cardTitleView);
            int status = json.optInt("status", 0);
            // Same status mapping as the list rows, followed by the creation time.
            String cardStatusText = status == 1 ? "\u5904\u7406\u4e2d" : (status == 2 ? "\u5df2\u56de\u590d" : (status == 3 ? "\u5df2\u5173\u95ed" : "\u5f85\u5904\u7406"));
            cardStatusText += "  \u00b7  " + json.optString("created_at", "");
            int secondaryColor = CardScreenStyle.secondaryColor;
            TextView statusView = CardScreenStyle.text(act, cardStatusText, 13.0F, secondaryColor, false);
            int statusPad = CardScreenStyle.dp(act, 8.0F);
            android.widget.LinearLayout.LayoutParams statusParams = CardScreenStyle.marginParams(statusPad);
            cardView.addView(statusView, statusParams);
            TextView contentView = CardScreenStyle.text(act, json.optString("content", ""), 14.0F, cardTitleColor, false);
            int contentPadding = CardScreenStyle.dp(act, 12.0F);
            android.widget.LinearLayout.LayoutParams contentParams = CardScreenStyle.marginParams(contentPadding);
            cardView.addView(contentView, contentParams);
            String adminReply = json.optString("admin_reply", "");
            // optString yields an empty string for a missing key and the text "null" for a JSON
            // null, so both count as no reply and the pending message is shown instead.
            if (adminReply != null && !adminReply.isEmpty() && !"null".equals(adminReply)) {
                TextView adminTitle = CardScreenStyle.text(act, "\u7ba1\u7406\u5458\u56de\u590d", 14.0F, CardScreenStyle.accentColor, true);
                int adminTitlePad = CardScreenStyle.dp(act, 16.0F);
                android.widget.LinearLayout.LayoutParams adminTitleParams = CardScreenStyle.marginParams(adminTitlePad);
                cardView.addView(adminTitle, adminTitleParams);
                TextView adminReplyView = CardScreenStyle.text(act, adminReply, 14.0F, cardTitleColor, false);
                int adminReplyPad = CardScreenStyle.dp(act, 6.0F);
                android.widget.LinearLayout.LayoutParams adminReplyParams = CardScreenStyle.marginParams(adminReplyPad);
                cardView.addView(adminReplyView, adminReplyParams);
                String repliedAt = json.optString("replied_at", "");
                // The reply time is shown only under a reply, with the same empty and "null"
                // checks.
                if (repliedAt != null && !repliedAt.isEmpty() && !"null".equals(repliedAt)) {
                    TextView repliedAtView = CardScreenStyle.text(act, repliedAt, 12.0F, secondaryColor, false);
                    int repliedAtPad = CardScreenStyle.dp(act, 4.0F);
                    android.widget.LinearLayout.LayoutParams repliedAtParams = CardScreenStyle.marginParams(repliedAtPad);
                    cardView.addView(repliedAtView, repliedAtParams);
                }
            } else {
                TextView pendingView = CardScreenStyle.text(act, "\u6682\u65e0\u7ba1\u7406\u5458\u56de\u590d", 13.0F, secondaryColor, false);
                int pendingPad = CardScreenStyle.dp(act, 16.0F);
                android.widget.LinearLayout.LayoutParams pendingParams = CardScreenStyle.marginParams(pendingPad);
                cardView.addView(pendingView, pendingParams);
            }

            View backButton = CardScreenStyle.secondaryButton(act, "\u8fd4\u56de\u5217\u8868");
            int backTop = CardScreenStyle.dp(act, 12.0F);
            android.widget.LinearLayout.LayoutParams backParams = CardScreenStyle.marginParams(backTop);
            ((LinearLayout) feedbackView.container).addView(backButton, backParams);
            FeedbackClickListener backClick = new FeedbackClickListener(feedbackView, 4);
            backButton.setOnClickListener(backClick);
            break;
         }
         case 12: {
            FeedbackView feedbackView = (FeedbackView) this.target;
            String url = (String) this.argument;
            ArrayList screenshots = (ArrayList) feedbackView.screenshots;
            // The URL is appended to the shared screenshot list, and the label then shows the new
            // count out of 9, so a third upload reads 3 / 9.
            screenshots.add(url);
            TextView countView = (TextView) feedbackView.screenshotLabel;
            // The label may be absent, in which case only the list and the loading state change.
            if (countView != null) {
               countView.setText("\u622a\u56fe\uff1a" + screenshots.size() + " / 9");
            }
            // Loading is turned off only after the list has been updated.
            feedbackView.setLoading(false);
            break;
         }
         case 13: {
            UpdateDialog dialog = (UpdateDialog) this.target;
            File apk = (File) this.argument;
            // busy is cleared and the confirm button re-enabled first, so the dialog is usable
            // again whatever the install outcome.
            dialog.busy.set(false);
            dialog.confirmButton.setEnabled(true);
            dialog.progressBar.setIndeterminate(false);
            // The bar is switched to determinate and filled to 100 to mark the download as
            // complete.
            dialog.progressBar.setProgress(100);
            // A null file means the download failed and already showed its error: the bar goes as
            // in kind 14, and the install's failure below gives the red status.
            if (apk == null) dialog.progressBar.setVisibility(View.GONE);
            try {
               // A successful call sets a non-error status; any exception is shown with its
               // message, or with a fallback text when it has none, with the error flag true.
               ApkInstaller.install(dialog.activity, apk);
               dialog.setStatus("\u5df2\u6253\u5f00\u5b89\u88c5\u754c\u9762\uff0c\u8bf7\u5b8c\u6210\u5b89\u88c5", false);
            } catch (Exception e) {
               dialog.setStatus(e.getMessage() == null ? "\u5b89\u88c5\u5931\u8d25" : e.getMessage(), true);
            }
            break;
         }
         case 14: {
            UpdateDialog dialog = (UpdateDialog) this.target;
            Exception error = (Exception) this.argument;
            dialog.busy.set(false);
            dialog.confirmButton.setEnabled(true);
            // Unlike kind 13, the bar is hidden unconditionally, and the status uses the exception
            // message or a fallback retry text, marked as an error.
            dialog.progressBar.setVisibility(View.GONE);
            dialog.setStatus(error.getMessage() == null ? "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : error.getMessage(), true);
            break;
         }
         case 15: {
            DialogPanel panel = (DialogPanel) this.target;
            ContentView view = (ContentView) this.argument;
            // Hides the given view, then removes the panel's content.
            DialogHelper.setVisible(view, false);
            Releaser.remove(panel.content);
            break;
         }
         case 16: {
            LoopState state = (LoopState) this.target;
            ValueCallback done = (ValueCallback) this.argument;
            // Same bounded wait as kind 0, on the loop state's active flag.
            for (int i = 0; i < 16 && state.active && !done.get(); i++) {
               PlainViews.sleep(20L);
            }
            break;
         }
         case 17: {
            TokenManager tokenManager = (TokenManager) this.target;
            TokenCallbackProxy callback = (TokenCallbackProxy) this.argument;
            try {
               // The token comes from private shared preferences; when none is stored, an empty
               // string is sent instead.
               String token = tokenManager.context.getSharedPreferences("PermissionTokenManager.healthdata", Context.MODE_PRIVATE).getString("token", null);
               if (token == null) {
                  token = "";
               }

               Parcel parcel = Parcel.obtain();

               try {
                  // The parcel carries the callback's interface token and then the token string.
                  parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetPermissionTokenCallback");
                  parcel.writeString(token);
                  // Transaction 1 is sent with no reply parcel and flag 1, which is
                  // IBinder.FLAG_ONEWAY, so transact returns without waiting for the remote side.
                  callback.remote.transact(1, parcel, null, 1);
               } finally {
                  // recycle in finally returns the parcel to the pool even if transact throws.
                  parcel.recycle();
               }
            } catch (RemoteException e) {
               // A RemoteException is logged and not rethrown; no other reply is sent to the
               // callback.
               Log.e("c20", "HealthDataSdkService#getPermissionToken failed: " + e.getMessage());
            }
            break;
         }
         case 18: {
            Libre2Session session = (Libre2Session) this.target;
            byte[] data = (byte[]) this.argument;
            // The login value is set on the characteristic first, because writeCharacteristic
            // sends the characteristic's current value.
            session.loginCharacteristic.setValue(data);
            BluetoothGatt gatt = session.gatt;
            // With no GATT connection nothing happens at all; writeCharacteristic returning false
            // means the write was not started.
            if (gatt != null && !gatt.writeCharacteristic(session.loginCharacteristic)) {
               String message = "phase2 retry=" + session.loginRetries + " writeCharacteristic(BLELogincharacteristic)";
               Log.e("Libre2GattCallback", session.deviceLabel + " " + message);
               session.lastError = message;
               // The failure time goes into slot 1 of errorTimes, alongside lastError.
               session.errorTimes[1] = System.currentTimeMillis();
               // Retries are capped: counting from 0, the first five refused writes each bump the
               // counter and repost loginRetry after 100 ms, and the sixth refusal, with the
               // counter at 5, disconnects instead.
               if (session.loginRetries < 5) {
                  session.loginRetries++;
                  Applic.mainHandler.postDelayed(session.loginRetry, 100L);
               } else {
                  gatt.disconnect();
               }
            } else if (gatt != null) {
               // A started write moves the session to phase 3 and resets the retry state; true
               // from writeCharacteristic means the write was queued, not that the device
               // acknowledged it.
               session.phase = 3;
               session.loggedIn = true;
               session.loginRetries = 0;
               session.loginRetry = null;
            }
            break;
         }
         case 19: {
            AuthDialog dialog = (AuthDialog) this.target;
            String msg = (String) this.argument;
            // Loading is stopped before the error message is shown.
            dialog.setLoading(false);
            dialog.showError(msg);
            break;
         }
         case 20: {
            MainActivity act = (MainActivity) this.target;
            Tag tag = (Tag) this.argument;
            // Hands the tag to the NFC-V scan together with the activity's curve.
            ScanHelper.scanNfcV(act.curve, tag);
            break;
         }
         case 21: {
            MainView mainView = (MainView) this.target;
            AccountStatus status = (AccountStatus) this.argument;
            Button updateButton = mainView.updateButton;
            // The update button is restored first in every mode, since the check is over.
            updateButton.setEnabled(true);
            updateButton.setText(mainView.localize("checkUpdate"));
            MainActivity activity = mainView.activity;
            String mode = status.updateMode;
            // Modes compare case-insensitively. FORCE opens a dialog with a follow-up MainViewTask
            // and true, OPTIONAL opens one with no task and false, and BLOCK only toasts. Any
            // other mode, including null, reports the app as up to date.
            if ("FORCE".equalsIgnoreCase(mode)) {
               new UpdateDialog(activity, status, new MainViewTask(mainView, 6), true).show();
            } else if ("BLOCK".equalsIgnoreCase(mode)) {
               String blockMessage = status.blockMessage;
               // A missing block message falls back to the localized text.
               Applic.toast(blockMessage == null ? mainView.localize("versionBlocked") : blockMessage);
            } else if ("OPTIONAL".equalsIgnoreCase(mode)) {
               new UpdateDialog(activity, status, null, false).show();
            } else {
               Applic.toast(mainView.localize("alreadyLatest"));
            }
            break;
         }
         case 22: {
            MainView mainView = (MainView) this.target;
            ApiException exception = (ApiException) this.argument;
            Button updateButton = mainView.updateButton;
            updateButton.setEnabled(true);
            updateButton.setText(mainView.localize("checkUpdate"));
            String message = exception.getMessage();
            // A failure without a message falls back to the localized check-failed text.
            if (message == null) {
               message = mainView.localize("checkUpdateFailed");
            }

            Applic.toast(message);
            break;
         }
         case 23: {
            MainView mainView = (MainView) this.target;
            String msg = (String) this.argument;
            // Re-enables the upload button and refreshes the log status before the toast.
            mainView.uploadLogButton.setEnabled(true);
            mainView.refreshLogStatus();
            Applic.toast(msg);
            break;
         }
         case 24: {
            AppSession session = (AppSession) this.target;
            Runnable runnable = (Runnable) this.argument;
            // The session is dismissed before the follow-up runnable runs. A null runnable is
            // allowed.
            session.dismiss();
            if (runnable != null) {
               runnable.run();
            }
            break;
         }
         case 25: {
            CurveView curve = (CurveView) this.target;
            ContentView content = (ContentView) this.argument;
            // The content is shown first, then the curve's attached view if it has one.
            content.setVisibility(View.VISIBLE);
            View attached = curve.attachedView;
            if (attached != null) {
               attached.setVisibility(View.VISIBLE);
            }
            break;
         }
         case 26:
            ((ResourcesCompat.FontCallback)this.target).onFontRetrieved((Typeface)this.argument);
            break;
         case 27: {
            final MainActivity activity = (MainActivity) this.target;
            final DoseEntry entry = (DoseEntry) this.argument;
            // When staticnum reports true, only a help overlay is shown and no editor panel is
            // built.
            if (Natives.staticnum()) {
               HelpOverlay.showHelpWithCallback(R.string.staticnum, activity, new NoActionHelpCallback(2));
            } else {
               final String pen = entry.pen.name;
               long packed = Natives.novopentype(pen);
               long time;
               int type;
               // high 32 bits hold the type, low 32 bits the time in seconds
               if (packed != -1L) {
                  // The low half is seconds, so it is masked as unsigned and scaled to
                  // milliseconds; for example, packed 0x0000000300000064 gives type 3 and a time
                  // of 100000 ms.
                  time = (packed & 0xffffffffL) * 1000L;
                  DateFormats.dateTime.format(Long.valueOf(time));
                  type = (int) (packed >> 32);
               } else {
                  // With no prior data, type is -1 and time is 0, so the date and time pickers
                  // start at the epoch in local time.
                  type = -1;
                  time = 0L;
               }

               Spinner typespinner = new Spinner(activity);
               typespinner.setMinimumHeight(GlucoseCurve.dpToPx(48.0F));
               CurveView.styleSpinner(typespinner);
               // A one-element array lets the selection listener write the choice back for the
               // save listener to read; a negative type selects item 0.
               int[] selected = new int[]{type < 0 ? 0 : type};
               final ArrayList<String> typeNames = Natives.getLabels();
               typespinner.setAdapter(
                       new LabelSpinnerAdapter(activity, typeNames, 1)
               );
               typespinner.setOnItemSelectedListener(new ItemSelectedListener(3, typeNames, selected));
               typespinner.setSelection(selected[0]);
               float density = GlucoseCurve.metrics.density;
               double scale = density;
               // unit is 4dp in pixels; at density 2.0 it is 8, giving the prompt padding of 10,
               // 16, 24 and 0 pixels.
               int unit = (int)(scale * 4.0D);
               TextView prompt = PlainViews.label(activity, activity.getString(R.string.dosesprior)
               );
               prompt.setPadding((int)(density * 5.0F), 2 * unit, 3 * unit, 0);
               TextView penLabel = PlainViews.label(activity, "PEN" + pen
               );
               penLabel.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
               Button cancelButton = PlainViews.button(activity, activity.getString(R.string.cancel)
               );
               TextView typeLabel = PlainViews.label(activity, activity.getString(R.string.type)
               );
               typeLabel.setPadding(2 * unit, 0, 0, 5 * unit);
               Button saveButton = PlainViews.button(activity, activity.getString(R.string.save)
               );
               // timestamp is an array so the date and time listeners can change it in place and
               // the save listener sees the new value.
               final long[] timestamp = new long[]{time};
               Button dateButton = PlainViews.button(activity, DateFormat.getDateInstance(DateFormat.MEDIUM).format(time)
               );
               final int[] minuteSel = new int[1];
               int[] hourSel = new int[1];
               Calendar calendar = Calendar.getInstance();
               DatePickListener datePick = new DatePickListener(activity, timestamp, calendar, dateButton, 2);
               dateButton.setOnClickListener(datePick);
               // The calendar is seeded from the timestamp, so the hour and minute pickers start
               // at the stored time; Locale.US keeps the label in ASCII digits, for example 09:05.
               calendar.setTimeInMillis(timestamp[0]);
               hourSel[0] = calendar.get(Calendar.HOUR_OF_DAY);
               minuteSel[0] = calendar.get(Calendar.MINUTE);
               Button timeButton = PlainViews.button(activity, String.format(Locale.US, "%02d:%02d", hourSel[0], minuteSel[0])
               );
               View[] titleRow = new View[]{penLabel};
               View[] promptRow = new View[]{prompt};
               View[] timeRow = new View[]{dateButton, timeButton};
               View[] typeRow = new View[]{typeLabel, typespinner};
               ViewLayoutHelper action = new ViewLayoutHelper(28);
               // Rows are laid out in order: pen label, prompt, date and time, type, then save and
               // cancel.
               ContentView panel = new ContentView(activity, true, action, titleRow, promptRow, timeRow, typeRow, new View[]{saveButton, cancelButton});
               View.OnClickListener onClickListener = new TimeClickListener(panel, activity, hourSel, minuteSel, calendar, timestamp, timeButton, 2);
               timeButton.setOnClickListener(onClickListener);
               panel.setBackgroundColor(Applic.backgroundColor);
               int p = (int)(10.0D * scale);
               // Padding is 10dp on the left, top and right, and 14dp at the bottom.
               panel.setPadding(p, p, p, (int)(scale * 14.0D));
               MainActivity.pushBackHandler(new ViewCloser(panel, 8));
               cancelButton.setOnClickListener(new ClickHandler(13));
               // The save listener receives both the original type and time and the mutable
               // selection and timestamp arrays.
               saveButton.setOnClickListener(new SaveListener(entry, selected, pen, activity, type, typeNames, time, timestamp));
               // The panel is added over the activity's content at wrap-content size.
               activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            break;
         }
         case 28: {
            SensorDetailsDialog detailsDialog = (SensorDetailsDialog) this.target;
            final MainActivity activity = (MainActivity) this.argument;
            // Removes the dialog content, then clears dialogOpen on the activity.
            Releaser.remove(detailsDialog.content);
            activity.dialogOpen = false;
            break;
         }
         default: {
            // Every kind without a case of its own lands here and expects a Releaser and a
            // MainActivity.
            Releaser releaser = (Releaser) this.target;
            final MainActivity activity = releaser.activity = (MainActivity) this.argument;
            releaser.backgroundColor = Applic.backgroundColor;
            // The activity and background color are stored on the releaser before setup runs, and
            // a back handler is pushed afterwards.
            releaser.setup(activity);
            MainActivity.pushBackHandler(new ColorSettingsBackTask(10, releaser));
         }
      }

   }
}
