/*
 * Turns a scanned code into sensor or mirror setup and owns the dialogs for each outcome.
 * handleScanResult branches on scanType. For 16 it tries, in turn, a JSON mirror configuration, a
 * sensor the native layer can add, an NFC sensor type and a bare device serial. For 17 it checks a
 * transmitter code for an existing sensor. Anything unhandled ends in a wrong-code hint or a
 * toast. scanWithGoogleOrLocal and scanWithGoogle obtain the code and pass scanType and sensorptr
 * through to the result callbacks. pendingScanMode is the shared state: each branch of
 * handleScanResult resets it to 0, and only the type-16 sensor path reads it first.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.common.util.concurrent.HandlerExecutor;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.xuetang.xt.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import tk.gardetor.Applic;
import tk.gardetor.BleRegistry;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public abstract class ScanResultHandler {

    // A value of 2 goes on to the transmitter scan once a sensor has been added.
    public static int pendingScanMode;

    /**
     * Card dialog asking for the transmitter code of a sensor that was just added.
     * handleScanResult opens it when pendingScanMode was 2, after setting the sensor's subtype to
     * 3. This method only builds views and wires handlers; the work happens in those handlers.
     */
    public static void showTransmitterScanDialog(final MainActivity activity, final String rawName, final long sensorptr) {
        final AppSession session = CardScreenStyle.createDialog(activity, null);
        LinearLayout root = (LinearLayout) session.content;

        root.addView(CardScreenStyle.title(activity, activity.getString(R.string.scantranstitle)), CardScreenStyle.marginParams(0));

        View msg = CardScreenStyle.message(activity, activity.getString(R.string.scantransmessage));
        root.addView(msg, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 10.0F)));

        String resetLabel = activity.getString(R.string.resetname);

        // Starts unchecked and is handed to ConfirmClickListener as a view, so the listener can
        // read whatever state the user leaves it in.
        CheckBox resetCheck = new CheckBox(activity);
        resetCheck.setText(resetLabel);
        resetCheck.setChecked(false);
        resetCheck.setTextColor(CardScreenStyle.textColor);
        resetCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        resetCheck.setPadding(0, CardScreenStyle.dp(activity, 8.0F), 0, CardScreenStyle.dp(activity, 8.0F));

        root.addView(resetCheck, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 14.0F)));

        LinearLayout actionRow = new LinearLayout(activity);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);

        View btnCancel = CardScreenStyle.secondaryButton(activity, activity.getString(R.string.cancel));
        View btnOk = CardScreenStyle.primaryButton(activity, activity.getString(R.string.ok));

        // Both buttons have width 0 and weight 1, so the row is split evenly, and the 10dp left
        // margin on OK is the only gap. For example, a 330dp row gives each button 160dp.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, CardScreenStyle.dp(activity, 48.0F), 1f);
        lp1.rightMargin = 0;
        actionRow.addView(btnCancel, lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, CardScreenStyle.dp(activity, 48.0F), 1f);
        lp2.leftMargin = CardScreenStyle.dp(activity, 10.0F);
        actionRow.addView(btnOk, lp2);

        root.addView(actionRow, CardScreenStyle.rowParams(activity));

        // Cancel and the backdrop get bare ClickHandlers. Only OK and the back key receive the
        // session and the sensor pointer, and the back handler also gets the raw sensor name.
        btnCancel.setOnClickListener(new ClickHandler(10));

        btnOk.setOnClickListener(new ConfirmClickListener(session, sensorptr, resetCheck, activity));

        MainActivity.pushBackHandler(new SensorRunnable(session, sensorptr, rawName));

        ((FrameLayout) session.backdrop).setOnClickListener(new ClickHandler(2));
    }

    /**
     * scanType 16 is a first scan, where sensorptr is replaced by the pointer of whatever sensor
     * gets added. scanType 17 is a transmitter code, where sensorptr must point at the sensor
     * being completed. Any other value goes straight to the wrong-code handling at the end.
     */
    public static void handleScanResult(String scanResult, final MainActivity activity, int scanType, long sensorptr) {

        String trimmed;
        int scanMode = 0;

        switch (scanType) {
            case 16: {
                // A mirror configuration is recognised only by its trailing marker and is then
                // parsed whole as JSON. When ICElabel is present, names, nr, detect and port are
                // not read and default to null, 0, false and "0". Otherwise names, nr and port are
                // required.
                if (scanResult.endsWith("MirrorJuggluco")) {
                    pendingScanMode = 0;
                    try {
                        JSONObject json = new JSONObject(scanResult);
                        // isNull is true for a missing key as well as for a JSON null, so an
                        // absent ICElabel, pass or label becomes null instead of throwing.
                        String iceLabel = json.isNull("ICElabel") ? null : json.getString("ICElabel");
                        boolean side = json.optBoolean("side", false);
                        String[] names;
                        int nr;
                        boolean detect;
                        String port;
                        if (iceLabel == null) {
                            JSONArray nameArray = json.getJSONArray("names");
                            int count = nameArray.length();
                            names = new String[count];

                            for (int n = 0; n < count; n++) {
                                names[n] = nameArray.getString(n);
                            }

                            nr = json.getInt("nr");
                            detect = json.optBoolean("detect", false);
                            port = json.getString("port");
                        } else {
                            names = null;
                            nr = 0;
                            detect = false;
                            port = "0";
                        }

                        boolean nums = json.optBoolean("nums", false);
                        boolean stream = json.optBoolean("stream", false);
                        boolean scans = json.optBoolean("scans", false);
                        boolean receive = json.optBoolean("receive", false);
                        boolean activeOnly = json.optBoolean("activeonly", false);
                        boolean passiveOnly = json.optBoolean("passiveonly", false);
                        String pass = json.isNull("pass") ? null : json.getString("pass");
                        String label = json.isNull("label") ? null : json.getString("label");
                        boolean testip = json.optBoolean("testip", false);
                        boolean hasname = json.optBoolean("hasname", false);
                        MirrorConfig config = new MirrorConfig(names, nr, detect, port, nums, stream, scans, receive, activeOnly, passiveOnly, pass, label, testip, hasname, iceLabel, side, activity);
                        // With receive set, ConnectionPrompt is shown first with the nums, scans
                        // and stream flags; without it the configuration is applied at once.
                        if (receive) {
                            ConnectionPrompt.show(activity, nums, scans, stream, config);
                        } else {
                            config.run();
                        }
                        return;
                    } catch (Exception e) {
                        AppLogger.log("MirrorString", "fromstring", e);
                        Applic.showMessage(Toast.LENGTH_SHORT, Applic.app, e.toString());
                        return;
                    }
                }

                // One-element out array for the native call; it stays -1 unless the native side
                // reports an NFC sensor type index.
                int[] nfctype = new int[]{-1};
                String resultName = Natives.addSIscangetName(scanResult, nfctype);
                // A non-empty name means the native layer added a sensor. The incoming sensorptr
                // is then discarded in favour of the one looked up by that name.
                if (resultName != null && resultName.length() > 0) {
                    MainActivity.sensorAdded = true;
                    sensorptr = Natives.str2sensorptr(resultName);
                    int libreVersion = Natives.getSensorptrLibreVersion(sensorptr);
                    // Only when getSensorptrLibreVersion returns 16 is the pending mode consumed.
                    // A value of 2 jumps to the transmitter dialog; any other value opens the
                    // subtype chooser built below.
                    if (libreVersion == 16) {
                        scanMode = pendingScanMode;
                        pendingScanMode = 0;
                        if (scanMode == 2) {
                            Natives.setSensorptrSiSubtype(sensorptr, 3);
                            showTransmitterScanDialog(activity, resultName, sensorptr);
                            return;
                        }
                        int subtype = Natives.getSiSubtype(sensorptr);
                        // The chooser offers five subtype radios. Its confirm action is
                        // RadioConfirmListener, registered as the back handler, while OK and the
                        // backdrop get ClickHandlers.
                        AppSession dialogSession = CardScreenStyle.createDialog(activity, null);
                        LinearLayout container = (LinearLayout) dialogSession.content;

                        container.addView(CardScreenStyle.title(activity, "\u9009\u62e9\u4f20\u611f\u5668\u578b\u53f7"), CardScreenStyle.marginParams(0));
                        container.addView(CardScreenStyle.message(activity, "\u786e\u8ba4\u578b\u53f7\u540e\u7ee7\u7eed\u8fde\u63a5"), CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 6.0F)));

                        RadioGroup radioGroup = new RadioGroup(activity);
                        radioGroup.setOrientation(RadioGroup.VERTICAL);
                        radioGroup.addView(CardScreenStyle.radio(0, activity, activity.getString(R.string.eusibionics)));
                        radioGroup.addView(CardScreenStyle.radio(1, activity, activity.getString(R.string.hematonix)));
                        radioGroup.addView(CardScreenStyle.radio(2, activity, activity.getString(R.string.chsibionics)));
                        radioGroup.addView(CardScreenStyle.radio(3, activity, activity.getString(R.string.sibionics2)));
                        radioGroup.addView(CardScreenStyle.radio(4, activity, activity.getString(R.string.sibionics3)));

                        // RadioGroup.check selects by view id, so the subtype from getSiSubtype is
                        // preselected through whichever radio carries that id.
                        radioGroup.check(subtype);

                        ScrollView scrollWrap = new ScrollView(activity);
                        scrollWrap.addView(radioGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        container.addView(scrollWrap, CardScreenStyle.marginParams(CardScreenStyle.dp(activity, 12.0F)));

                        View btnOk = CardScreenStyle.primaryButton(activity, activity.getString(R.string.ok));
                        container.addView(btnOk, CardScreenStyle.rowParams(activity));

                        MainActivity.pushBackHandler(new RadioConfirmListener(dialogSession, radioGroup, sensorptr, activity, resultName));

                        btnOk.setOnClickListener(new ClickHandler(9));

                        ((FrameLayout) dialogSession.backdrop).setOnClickListener(new ClickHandler(2));
                        return;
                    }

                    // Sensors of other versions need no subtype choice and finish setup directly.
                    pendingScanMode = 0;
                    finishSensorSetup(activity);
                    return;
                }

                // Nothing was added, so the mode is cleared and the NFC type reported by the
                // native call is tried next.
                pendingScanMode = 0;
                int nfcIndex = nfctype[0];
                if (nfcIndex >= 0) {
                    // When staticnum is set, a help overlay is shown instead of the NFC start
                    // dialog.
                    if (Natives.staticnum()) {
                        HelpOverlay.showHelpSimple(R.string.staticnum, activity);
                        return;
                    }

                    NfcStartDialog.open(activity, nfcIndex, null, null, null);
                    return;
                }

                // Last fallback for type 16: the trimmed text is tried as a device serial.
                String serial = scanResult.trim();
                String aidexName = null;
                // AiDEX X serials: ten upper-case letters or digits starting with 22222
                if (serial != null && serial.length() == 10 && serial.startsWith("22222")) {
                    // Worked case: 22222AB7C9 keeps upperAlnum true, while 22222ab7c9 fails at the
                    // first lower-case letter and never reaches the native add.
                    boolean upperAlnum = true;
                    for (int n = 0; n < serial.length(); n++) {
                        char ch = serial.charAt(n);
                        if ((ch < '0' || ch > '9') && (ch < 'A' || ch > 'Z')) {
                            upperAlnum = false;
                            break;
                        }
                    }
                    if (upperAlnum) {
                        aidexName = Natives.aidexXaddSensorByDeviceName("AiDEX X-" + serial);
                    }
                }

                // A failed or skipped serial add breaks out of the switch into the wrong-code
                // handling below.
                if (aidexName != null && aidexName.length() > 0) {
                    MainActivity.sensorAdded = true;
                    finishSensorSetup(activity);
                    return;
                }

                break;
            }
            // Transmitter code for the sensor passed in sensorptr. The native check decides
            // between finishing setup and a dialog that shows what was scanned and offers a rescan
            // through RetryScanListener. The cancel button and dismissing the dialog both go to
            // CancelListener with the same pointer.
            case 17: {
                pendingScanMode = 0;
                if (Natives.siSensorptrTransmitterScan(sensorptr, scanResult)) {
                    finishSensorSetup(activity);
                } else {
                    String trimmedScan = scanResult == null ? "" : scanResult.trim();
                    // Long content is cut to 48 characters plus an ellipsis, so 60 characters
                    // display as 49.
                    if (trimmedScan.length() > 48) {
                        trimmedScan = trimmedScan.substring(0, 48) + "\u2026";
                    }

                    new AlertDialog.Builder(activity)
                        .setTitle("\u4e0d\u662f\u53d1\u5c04\u5668 Data Matrix")
                        .setMessage("\u8bf7\u626b\u63cf\u53d1\u5c04\u5668\u5305\u88c5\u4e0a\u7684\u6b63\u65b9\u5f62 Data Matrix\uff08\u5b98\u65b9\u8def\u5f84\u8981\u6c42\u5b8c\u6574 GS1 \u7801\uff09\u3002\n\n\u672c\u6b21\u5185\u5bb9\uff1a" + (trimmedScan.isEmpty() ? "\uff08\u7a7a\uff09" : trimmedScan))
                        .setPositiveButton("\u91cd\u65b0\u626b\u63cf", new RetryScanListener(activity, sensorptr))
                        .setNegativeButton(R.string.cancel, new CancelListener(sensorptr))
                        .setOnCancelListener(new CancelListener(sensorptr))
                        .show();
                }

                return;
            }
        }

        // Reached by type-16 scans that matched nothing and by any other scanType. The same
        // 48-character cut applies, and a null or blank result only gets the unrecognised-code
        // toast.
        pendingScanMode = 0;
        trimmed = scanResult == null ? "" : scanResult.trim();
        if (trimmed.length() > 48) {
            trimmed = trimmed.substring(0, 48) + "\u2026";
        }

        if (trimmed.isEmpty()) {
            Applic.toast("\u65e0\u6cd5\u8bc6\u522b\u7684\u4e8c\u7ef4\u7801");
            return;
        }

        // Batch or connection codes get a hint to scan the Data Matrix instead
        if (!(trimmed.isEmpty() || trimmed.contains("0697283164") || trimmed.startsWith("01") || trimmed.indexOf(29) >= 0) && (trimmed.matches("(?i)[A-Z]{2}\\d{3}-\\d{3}-[A-Z0-9]{3,}") || trimmed.length() == 8 && trimmed.matches("(?i)[A-Z0-9]{8}") || trimmed.length() <= 20 && trimmed.indexOf('-') >= 0)) {
            // The hint needs both halves of the condition to hold. First, the text must not
            // contain 0697283164, start with 01, or hold character 29, the ASCII group separator
            // used in GS1 data. Second, it must look like a short code: AB123-456-7XY, an
            // eight-character alphanumeric such as AB12CD34, or any text of at most 20 characters
            // with a dash.
            new AlertDialog.Builder(activity)
                .setTitle("\u626b\u9519\u7801\u4e86")
                .setMessage(
                    "\u626b\u5230\u7684\u662f\u300c"
                        + trimmed
                        + "\u300d\uff08\u6279\u53f7/\u8fde\u63a5\u7801\uff09\uff0c\u672c App \u9700\u8981\u5408\u683c\u8bc1\u4e0a\u7684\u6b63\u65b9\u5f62 Data Matrix\u3002\n\n"
                        + "\u8bf7\u627e\u767d\u5e95\u300c\u5408\u683c\u8bc1\u300d\u6807\u7b7e\u4e0a\u5e26 \u4ea7\u54c1\u4ee3\u7801(01)\u3001\u5e8f\u5217\u53f7(21) \u7684\u5c0f\u65b9\u5757\u7801\uff1b"
                        + "\u626b\u6210\u529f\u540e\u5185\u5bb9\u4f1a\u5f88\u957f\uff0c\u5e76\u542b 0697283164 \u6216 LT\u2026\u3002\n\n"
                        + "\u4e0d\u8981\u626b\u5916\u76d2\u4e0a\u53ea\u6709 DW708-317-016A \u8fd9\u7c7b\u77ed\u5b57\u7b26\u4e32\u7684\u7801\u3002"
                )
                .setPositiveButton("\u53ea\u626b Data Matrix", new DataMatrixOnlyListener(activity, scanType, sensorptr))
                .setNegativeButton(R.string.cancel, null)
                .show();
            return;
        }

        // Everything else lands here as a toast with the truncated content, for example a code
        // starting with 01.
        Applic.toast("\u65e0\u6cd5\u8bc6\u522b\u7684\u4e8c\u7ef4\u7801\uff1a" + trimmed);
    }

    /**
     * Runs the Play services code scanner for QR and Data Matrix codes. The outcome ends up in a
     * PendingTask. The task fails at once when Play services is too old; otherwise it is fed from
     * the module availability request through ModuleCallback. The task then gets a
     * ScanResultCallback for success, a ScanErrorCallback for failure and a second
     * ScanResultCallback for completion.
     */
    public static void scanWithGoogle(final MainActivity activity, final int scanType, final long sensorptr) {
        // Both format flags combined: QR code and Data Matrix.
        int formats = Barcode.FORMAT_QR_CODE | Barcode.FORMAT_DATA_MATRIX;

        ScanOptions options = new ScanOptions(formats);
        final ScannerContext scanner = new ScannerContext(activity, options);

        GmsHelper gms = GmsHelper.instance;
        Context context = scanner.context;
        int requiredVersion = GmsAvailability.versionCode;

        int installedVersion = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            installedVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        PendingTask task;
        // Versions below 221500000 record event 207 and fail the task with a ScanError of the same
        // code. For example, 221499999 fails while 221500000 proceeds.
        if (installedVersion < 221500000) {
            scanner.recordEvent(SystemClock.elapsedRealtime(), System.currentTimeMillis(), 207);
            ScanError error = new ScanError(207, "Code scanner module is not supported on current Google Play Services version, please upgrade.");
            task = new PendingTask();
            task.setException(error);
        } else {
            ModuleInstallerClient client = new ModuleInstallerClient(context, ModuleInstallerClient.api, EmptyOptions.instance, ApiSettings.defaults);
            ModuleApi[] apis = new ModuleApi[]{ComponentProvider.instance};
            Checks.notNull(apis[0], "Requested API must not be null.");
            ModuleRequest request = ModuleRequest.create(Arrays.asList(apis), false);
            PendingTask availability;
            // With no modules left to request, availability is completed directly with
            // ModuleStatus(0, true) and no API call is made.
            if (request.modules.isEmpty()) {
                ModuleStatus status = new ModuleStatus(0, true);
                availability = new PendingTask();
                availability.setResult(status);
            } else {
                ApiCallBuilder builder = ApiCall.builder();
                builder.features = new FeatureRollout[]{ScannerFeatures.scanner};
                builder.methodKey = 27301;
                builder.autoResolve = true;
                builder.strict = false;
                builder.call = new ModuleAvailabilityCall(client, request, 1);
                availability = client.execute(0, builder.build());
            }

            ModuleCallback moduleCallback = new ModuleCallback(scanner);
            HandlerExecutor mainExecutor = MainExecutor.instance;
            task = new PendingTask();
            ResultForwarder forwarder = new ResultForwarder(mainExecutor, moduleCallback, task);
            // The availability result reaches ModuleCallback on the main executor. The forwarder
            // also holds task, the same task the scan listeners below attach to.
            availability.listeners.add(forwarder);
            availability.notifyListeners();
        }

        ScanResultCallback onResult = new ScanResultCallback(activity, scanType, sensorptr);
        HandlerExecutor executor = MainExecutor.instance;
        task.addSuccessListener(executor, onResult);

        ScanErrorCallback onError = new ScanErrorCallback(activity, sensorptr);
        ResultForwarder errorForwarder = new ResultForwarder(executor, onError);
        // When Play services is too old, task already holds its exception by the time listeners
        // are attached; each add is followed by notifyListeners.
        TaskSource listeners = task.listeners;
        listeners.add(errorForwarder);
        task.notifyListeners();

        ScanResultCallback onComplete = new ScanResultCallback(activity, scanType, sensorptr);
        listeners.add(new ResultForwarder(executor, (TaskCompletionListener) onComplete));
        task.notifyListeners();
    }

    /**
     * Falls back to LocalScanner when the Google scan setting is off or when setting up the Google
     * scan throws. Failures that arrive later through the task go to ScanErrorCallback, not to
     * this catch.
     */
    public static void scanWithGoogleOrLocal(MainActivity activity, int scanType, long sensorptr) {
        if (!Natives.getGoogleScan()) {
            LocalScanner.scan(activity, scanType, sensorptr, false);
            return;
        }

        try {
            scanWithGoogle(activity, scanType, sensorptr);
        } catch (Throwable e) {
            AppLogger.log("PhotoScan", "scanGoogle", e);
            Applic.toast("Google \u626b\u7801\u4e0d\u53ef\u7528\uff0c\u6539\u7528\u672c\u5730\u626b\u7801");
            LocalScanner.scan(activity, scanType, sensorptr, false);
        }
    }

    /**
     * Runs after a sensor is added or its transmitter code accepted. It refreshes the BLE
     * registry, optionally shortens warm-up, then redraws the web host and the app.
     */
    public static void finishSensorSetup(MainActivity activity) {
        BleRegistry.update(activity);
        // With shortWarmup on, the active sensor gets a 10-minute manual warm-up when
        // findActiveSensorPtr returns non-zero. Any error here is swallowed so the redraws still
        // run.
        if (Applic.shortWarmup) {
            try {
                long activeSensor = WebStateJson.findActiveSensorPtr();
                if (activeSensor != 0L) {
                    Natives.setManualWarmupMinutes(activeSensor, 10);
                }
            } catch (Throwable e) {
            }
        }

        WebStateJson.redrawHost();
        Applic.app.redraw();
    }

    /**
     * Clears pendingScanMode even for a zero pointer. Otherwise the sensor's name is read before
     * finishfromSensorptr runs and then serves as the key for removing it from the BLE registry; a
     * null name skips that removal.
     */
    public static void resetSensor(long ptr) {
        pendingScanMode = 0;
        if (ptr != 0L) {
            String sn = Natives.sensorptr2str(ptr);
            Natives.finishfromSensorptr(ptr);
            if (sn != null) {
                BleRegistry.removeSensor(sn);
            }
        }
    }
}
