/*
 * Static helpers that show HTML help text over an activity, plus a few unrelated utilities.
 * showHelpDialog builds a new panel on each call. showOrUpdateHelp keeps weak references to one
 * scroll view, its text view and its OK button, and reuses them while they belong to the same
 * activity; refresh raises that cached overlay again. Both paths hide the keyboard first, render
 * the text as HTML and push a back handler on MainActivity. The remaining methods download and
 * check an update package, copy timed record metadata into a record message builder, show the
 * keyboard and form a health write permission name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xuetang.xt.R;

import java.time.Instant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;

public abstract class HelpOverlay {
    /**
     * Weak references let the overlay views be collected together with their activity. All three
     * are assigned together in showOrUpdateHelp and stay null until its first call.
     */
    public static WeakReference overlayRef;
    public static WeakReference textRef;
    public static WeakReference buttonRef;

    /**
     * This variant fills the content area in both directions.
     */
    public static void showHelpResource(int id, MainActivity activity, HelpCallback callback) {
        String text = activity.getString(id);
        showHelpDialog(text, activity, callback, new UiActions(4), new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
    }

    public static void showHelpDialog(String text, Activity activity, HelpCallback callback, LayoutCallback layoutCallback, ViewGroup.MarginLayoutParams layoutParams) {
        hideKeyboard(activity);
        
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setScrollbarFadingEnabled(true);
        scrollView.setFillViewport(true);
        
        TextView textView = new TextView(activity);
        // The padding is 7 dp converted with the shared display density; for example, density 2.0
        // gives 14 px on each side.
        int padding = (int)((double)7 * GlucoseCurve.metrics.density);
        textView.setPadding(padding, padding, padding, padding);
        
        // The two-argument Html.fromHtml exists only from API 24. The legacy mode matches the
        // one-argument form on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(text));
        }
        
        textView.setTextColor(Color.WHITE);
        textView.setTextIsSelectable(true);
        textView.setScroller(null);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinksClickable(true);
        
        Button button = new Button(activity);
        button.setText( R.string.ok);
        
        scrollView.addView(textView);
        
        // The scroll view and the button are passed as two separate view arrays, and
        // layoutCallback reaches ContentView wrapped in a CallbackAdapter.
        View panel = new ContentView(activity, true, new CallbackAdapter(10, layoutCallback), new View[]{scrollView}, new View[]{button});
        
        // The bottom margin is three quarters of the bottom inset; for example, an inset of 48 px
        // gives 36 px. This params object is changed here and stays attached to the panel.
        layoutParams.setMargins(MainActivity.insetLeft, 0, MainActivity.insetRight, (MainActivity.insetBottom * 3) / 4);
        panel.setLayoutParams(layoutParams);
        panel.requestLayout();
        panel.setBackgroundResource(R.drawable.helpbackground);
        
        activity.addContentView(panel, layoutParams);
        
        // The OK button listener and the back handler both receive the same callback and panel.
        button.setOnClickListener(new SwitchClickListener(20, callback, panel));
        
        DelayedTask task = new DelayedTask(5, callback, panel);
        MainActivity.pushBackHandler(task);
    }

    public static void showHelpSimple(int resId, Activity activity) {
        NoActionHelpCallback listener = new NoActionHelpCallback(2);
        showHelpWithCallback(resId, activity, listener);
    }

    public static void showHelpWithCallback(int resId, Activity activity, HelpCallback callback) {
        String message = activity.getString(resId);
        showOrUpdateHelp(message, activity, callback);
    }

    public static void showOrUpdateHelp(String message, Activity activity, HelpCallback callback) {
        // fullSize supplies MATCH_PARENT in both directions. It becomes the new scroll view's
        // params, or its width and height are copied onto a reused overlay's params.
        ViewGroup.MarginLayoutParams fullSize = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        
        hideKeyboard(activity);
        
        Reference overlayReference = HelpOverlay.overlayRef;
        ViewGroup overlay;
        Button cachedButton;
        // Reuse the overlay when it still belongs to this activity
        if (overlayReference != null && (overlay = (ViewGroup)overlayReference.get()) != null && activity == overlay.getContext()
                && (cachedButton = (Button)HelpOverlay.buttonRef.get()) != null) {
            // bringToFront raises both views above any content added after them.
            overlay.setVisibility(View.VISIBLE);
            overlay.bringToFront();
            cachedButton.setVisibility(View.VISIBLE);
            cachedButton.bringToFront();
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)overlay.getLayoutParams();
            params.width = fullSize.width;
            params.height = fullSize.height;
            // A reused overlay gets zero top and bottom margins, like a freshly built one. The
            // side insets are read again from MainActivity on each call.
            params.setMargins(MainActivity.insetLeft, 0, MainActivity.insetRight, 0);
            overlay.setLayoutParams(params);
            overlay.requestLayout();
        } else {
            ScrollView scrollView = new ScrollView(activity);
            TextView selectableTextView = new TextView(activity);
            selectableTextView.setTextColor(Color.WHITE);
            selectableTextView.setTextIsSelectable(true);
            // textRef is assigned only on this branch. The reuse branch relies on the value stored
            // by an earlier call, because the text view is read after the if.
            textRef = new WeakReference<>(selectableTextView);
            selectableTextView.setMovementMethod(LinkMovementMethod.getInstance());
            scrollView.setFillViewport(true);
            selectableTextView.setLinksClickable(true);
            scrollView.setVerticalScrollBarEnabled(true);
            // Unlike showHelpDialog, this scroll bar stays visible instead of fading.
            scrollView.setScrollbarFadingEnabled(false);
            Button newButton = new Button(activity);
            buttonRef = new WeakReference<>(newButton);
            newButton.setText( R.string.ok);
            ContentView.marginParams(newButton).topMargin = MainActivity.insetTop;
            int padding = (int)(7.0 * GlucoseCurve.metrics.density);
            // The insets are added to the text padding, so the text starts below insetTop and ends
            // above insetBottom while the background spans the whole view.
            selectableTextView.setPadding(padding, MainActivity.insetTop + padding, padding, MainActivity.insetBottom + padding);
            selectableTextView.setBackgroundResource(R.drawable.helpbackground);
            scrollView.addView(selectableTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullSize.setMargins(MainActivity.insetLeft, 0, MainActivity.insetRight, 0);
            scrollView.setLayoutParams(fullSize);
            scrollView.requestLayout();
            activity.addContentView(scrollView, fullSize);
            // In right-to-left layouts the button uses Gravity.LEFT alone; otherwise it is placed
            // top-right.
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, MainActivity.rightToLeft ? Gravity.LEFT : Gravity.TOP | Gravity.RIGHT);
            // The top margin is 71% of the top inset, truncated; for example, an inset of 50 px
            // gives 35 px.
            buttonParams.topMargin = (int)((float)MainActivity.insetTop * 0.71f);
            buttonParams.rightMargin = MainActivity.insetRight;
            buttonParams.leftMargin = MainActivity.insetLeft;
            activity.addContentView(newButton, buttonParams);
            // overlayRef holds the scroll view whose child is the cached text view, and the next
            // call for this activity reuses both.
            overlayRef = new WeakReference<>(scrollView);
            cachedButton = newButton;
        }
        GlucoseCurve.getwidth();
        // Both branches reach this point, so the text and the RTL settings apply to a cached or a
        // new text view alike.
        TextView textView = (TextView) textRef.get();
        // The RTL gravity and direction are set only when rightToLeft is on and are never reset,
        // so a reused view keeps them.
        if (MainActivity.rightToLeft) {
            textView.setGravity(Gravity.RIGHT);
            textView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(message));
        }
        // A new back handler is pushed on every call, including reuses, while the OK button's
        // listener is replaced each time.
        MainActivity.pushBackHandler(new RunnableTask(19, callback));
        cachedButton.setOnClickListener(new OverlayClickListener(0));
    }

    /** Raises this activity's help overlay, if it is still there, above what was opened since. */
    public static void refresh(MainActivity activity) {
        ViewGroup overlay = overlayRef == null ? null : (ViewGroup) overlayRef.get();
        Button button = buttonRef == null ? null : (Button) buttonRef.get();
        // These null checks cover both an overlay that was never built and views that have been
        // collected.
        if (overlay == null || button == null || overlay.getContext() != activity) return;
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
        button.setVisibility(View.VISIBLE);
        button.bringToFront();
    }

    public static void showHelpWithDismiss(int resId, MainActivity activity) {
        // The activity's controls are hidden before the overlay is shown, and the callback is
        // given the activity.
        activity.showControls(false);
        ActivityCallback callback = new ActivityCallback(9, activity);
        String message = activity.getString(resId);
        showOrUpdateHelp(message, activity, callback);
    }

    /**
     * Uses the window token of the focused view, falling back to the content root. A null activity
     * is ignored.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = activity.getCurrentFocus();
            if (focusedView == null) {
                focusedView = activity.findViewById(android.R.id.content);
            }
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    public static Context getDeviceProtectedContext(Context context) {
        // Returns a context whose storage is device-protected and can be read before the user
        // unlocks the device. The platform call exists from API 24.
        return context.createDeviceProtectedStorageContext();
    }

    /**
     * Downloads into a .part file in a cache subdirectory, renames it to update.apk, and then
     * checks its SHA-256 when a hash is given. It returns the file, or null after showing an error
     * for an empty URL, a directory that cannot be made, HTTP status 400 or above, a failed rename
     * or a hash mismatch. Read, write and connection errors propagate as IOException.
     */
    public static File downloadUpdate(Context context, String urlStr, final String expectedSha256, final CallbackAdapter callback) throws IOException, NoSuchAlgorithmException {
        if (urlStr.isEmpty()) {
            UiActions.showMessage("下载地址为空");
            return null;
        }
        File cacheDir = new File(context.getCacheDir(), "platform_updates");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            SearchDialogCallbacks.showError("无法创建下载目录");
            return null;
        }
        File outFile = new File(cacheDir, "update.apk");
        File tempFile = new File(cacheDir, "update.apk.part");
        // A partial file left by an earlier attempt is deleted before writing.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        URL url = new URL(urlStr);
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        // Allows 20 s to connect and 120 s between reads; a slower server ends in an IOException.
        urlConnection.setConnectTimeout(20000);
        urlConnection.setReadTimeout(120000);
        urlConnection.setInstanceFollowRedirects(true);
        urlConnection.setRequestProperty("Accept", "*/*");
        int responseCode = urlConnection.getResponseCode();
        // Only statuses of 400 and above are rejected; for example, 404 shows an error that
        // includes the code, while 2xx responses continue.
        if (responseCode >= 400) {
            SearchDialogCallbacks.showError(ReflectUtil.describeValue(responseCode, "下载失败 HTTP "));
            urlConnection.disconnect();
            return null;
        }
        // This is -1 when the server sends no length, and it is passed unchanged to every progress
        // update.
        long contentLength = urlConnection.getContentLengthLong();
        try {
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead = 0;
                long currentBytes = 0L;
                // Every chunk posts a progress task to the dialog's main handler, so a 1 MB file
                // with 8192-byte reads posts at least 128 updates.
                while ((bytesRead = inputStream.read(buffer)) >= 0) {
                    outputStream.write(buffer, 0, bytesRead);
                    currentBytes += (long)bytesRead;
                    // callback.target must be an UpdateDialog, and it is cast again for every
                    // chunk.
                    UpdateDialog dialog = (UpdateDialog)callback.target;
                    DownloadProgress progress = new DownloadProgress(dialog, contentLength, currentBytes);
                    dialog.mainHandler.post(progress);
                }
                outputStream.flush();
            }
        } finally {
            // The connection is closed whether the copy finishes or throws.
            urlConnection.disconnect();
        }
        // Any earlier update.apk is removed, so the new download takes its name.
        if (outFile.exists()) {
            outFile.delete();
        }
        if (!tempFile.renameTo(outFile)) {
            SearchDialogCallbacks.showError("保存安装包失败");
            return null;
        }
        // A null or empty expected hash skips verification, and the file is returned unchecked.
        if (expectedSha256 != null && !expectedSha256.isEmpty()) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (FileInputStream fis = new FileInputStream(outFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead = 0;
                while ((bytesRead = fis.read(buffer)) >= 0) {
                    digest.update(buffer, 0, bytesRead);
                }
            }
            byte[] hashBytes = digest.digest();
            StringBuilder hexBuilder = new StringBuilder(hashBytes.length * 2);
            for (byte b : hashBytes) {
                // Each byte becomes two lowercase hex digits. A negative byte such as -1 still
                // gives ff, because the formatter treats a byte as unsigned for %x.
                hexBuilder.append(String.format("%02x", b));
            }
            String actualSha256 = hexBuilder.toString();
            // The comparison ignores case, so an uppercase expected hash also matches. On a
            // mismatch the file is deleted.
            if (!expectedSha256.equalsIgnoreCase(actualSha256)) {
                outFile.delete();
                SearchDialogCallbacks.showError("安装包校验失败，请重试");
                return null;
            }
        }
        return outFile;
    }

    /**
     * Copies a TimedRecord's metadata and time into a RecordProto builder. The id is set only when
     * it differs from the empty string, last modified only when it is after the epoch, the device
     * only when present, and the time always. The builder is returned unbuilt. record must be a
     * TimedRecord and origin must be non-null, or the method throws.
     */
    public static final RecordBuilder buildProtoRecord(Payload record) {
        RecordBuilder builder = RecordProto.newBuilder();
        TimedRecord timedRecord = (TimedRecord)record;
        RecordMetadata metadata = timedRecord.metadata;
        String recordId = metadata.id;
        Instant lastModified = metadata.lastModified;
        RecordOrigin origin = metadata.origin;
        if (!Objects2.areEqual(recordId, "")) {
            // ensureMutable is called before every setter on builder.message.
            builder.ensureMutable();
            RecordProto.setId((RecordProto)builder.message, recordId);
        }
        // origin is only checked for null here; it is not written to the message.
        if (origin == null) {
            throw new NullPointerException();
        }
        if (lastModified.isAfter(Instant.EPOCH)) {
            long lastModifiedMillis = lastModified.toEpochMilli();
            builder.ensureMutable();
            RecordProto.setLastModified((RecordProto)builder.message, lastModifiedMillis);
        }
        DeviceInfo device = metadata.device;
        if (device != null) {
            MessageBuilder deviceBuilder = DeviceProto.newBuilder();
            deviceBuilder.ensureMutable();
            DeviceProto.initDefaults((DeviceProto)deviceBuilder.message);
            String deviceName = device.name;
            if (deviceName != null) {
                deviceBuilder.ensureMutable();
                DeviceProto.setName((DeviceProto)deviceBuilder.message, deviceName);
            }
            // Device types without a name in DeviceTypes.names are written as UNKNOWN.
            String deviceType = (String)DeviceTypes.names.getOrDefault(device.type, "UNKNOWN");
            deviceBuilder.ensureMutable();
            DeviceProto.setType((DeviceProto)deviceBuilder.message, deviceType);
            DeviceProto deviceProto = (DeviceProto)deviceBuilder.build();
            builder.ensureMutable();
            RecordProto.setDevice((RecordProto)builder.message, deviceProto);
        }
        long timeMillis = timedRecord.time.toEpochMilli();
        builder.ensureMutable();
        RecordProto.setTime((RecordProto)builder.message, timeMillis);
        return builder;
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Appends the record type's registered name to android.permission.health.WRITE_. Types missing
     * from RecordTypes.permissionNames throw IllegalArgumentException.
     */
    public static String healthWritePermission(ClassReference recordType) {
        Map map = RecordTypes.permissionNames;
        if (map.get(recordType) != null) {
            return "android.permission.health.WRITE_" + (String)map.getOrDefault(recordType, "");
        } else {
            throw new IllegalArgumentException("Given recordType is not valid : " + recordType + ".simpleName");
        }
    }
}
