package tk.gardetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Vibrator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.xuetang.xt.R;

import unnamed.LocalScanner;
import unnamed.LoginGate;
import unnamed.ScanHelper;

/** Adding a sensor by its code from the main screen: the scans, the dialogs and the link. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** Launches the app past the login gate: the first launch of the JVM signs up, later ones keep the session. */
    static MainActivity open(String account) {
        Host.grantPermissions();
        MainActivity activity = Host.launch();
        if (LoginGate.activeDialog != null) Host.signUp(account, "secret1");
        return activity;
    }

    /** The camera scan that the app started answers: the code read, or cancelled when code is null. */
    static Intent scanned(MainActivity activity, String code) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalScanner.REQUEST_CODE, started.requestCode);
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", started.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(started.intent, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                code == null ? null : new Intent().putExtra("SCAN_RESULT", code));
        Host.idle();
        return started.intent;
    }

    static String dialogTitle() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    static void startScan(MainActivity activity, String card) {
        Host.click(activity.getWindow().getDecorView(), "扫码添加设备");
        Host.click(activity.getWindow().getDecorView(), card);
    }

    /** A SiBionics sensor's code, scanned from the main screen, asks for the model and links to its transmitter. */
    @Test
    public void scannedSensorLinks() {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:66", "SN55501234", System.currentTimeMillis() - 3_600_000L);
        transmitter.install();
        transmitter.measure(108f);
        MainActivity activity = open("scanner");
        MainView main = activity.mainView;
        startScan(activity, "单体设备");
        scanned(activity, "(01)06970000000001(21)SN55501234");
        Host.click(activity.getWindow().getDecorView(), activity.getString(R.string.chsibionics));
        Host.click(activity.getWindow().getDecorView(), activity.getString(R.string.ok));
        assertEquals(2, Natives.getSiSubtype(Natives.str2sensorptr("SN55501234")));
        // The newest reading of all sensors shows.
        Host.idleUntil(() -> "6.0".contentEquals(main.glucoseValue.getText()));
    }

    /** A tag held to the phone is read off the main thread; without the Libre library (as here) the read ends in the long buzz. */
    @Test
    public void nfcTagWithoutTheLibraryBuzzes() {
        MainActivity activity = open("nfctag");
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, new int[]{TagTechnology.NFC_V}, new Bundle[]{new Bundle()}, 0L);
        activity.readTag(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        Vibrator vibrator = ScanHelper.getVibrator(activity);
        Host.idleUntil(() -> activity.curve.nfcState.mode == 1 && shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[]{0, 500}, shadowOf(vibrator).getPattern());
    }

    /** A code that is no sensor's: a batch or connection code gets the hint, which scans Data Matrix only; other text a toast. */
    @Test
    public void codeThatIsNoSensorCode() {
        MainActivity activity = open("wrongcode");
        startScan(activity, "单体设备");
        scanned(activity, "DW708-317-016A");
        assertEquals("扫错码了", dialogTitle());
        Host.confirm();
        Intent dataMatrixOnly = scanned(activity, "hello world");
        assertEquals("DATA_MATRIX", dataMatrixOnly.getStringExtra("SCAN_FORMATS"));
        assertEquals("无法识别的二维码：hello world", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without Google Play services (as here) the Google code scanner fails with 207 and the local scanner
     * scans instead, the transmitter's code as such.
     */
    @Test
    public void googleScanFallsBackToTheLocalScanner() throws Exception {
        java.lang.reflect.Field googleScan = Natives.class.getDeclaredField("googleScan");
        googleScan.setAccessible(true);
        googleScan.set(null, true);
        try {
            MainActivity activity = open("googler");
            startScan(activity, "分体式设备");
            assertEquals("Google 扫码不可用，改用本地扫码", ShadowToast.getTextOfLatestToast());
            Intent scan = scanned(activity, "(01)06970000000001(21)GS00000001");
            assertTrue(scan.getStringExtra("SCAN_FORMATS").contains("QR_CODE"));
            Host.click(activity.getWindow().getDecorView(), activity.getString(R.string.ok));
            assertEquals(2, ShadowToast.shownToastCount());
            scanned(activity, "not a transmitter");
            assertEquals("不是发射器 Data Matrix", dialogTitle());
            Host.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        } finally {
            googleScan.set(null, false);
        }
    }
}
