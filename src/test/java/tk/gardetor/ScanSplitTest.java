/*
 * Drives the two-step scan in which a sensor code is followed by a separate transmitter code,
 * using the shared scan helpers so each camera request is answered in order. One path links
 * successfully and shows a reading. The other path leaves the transmitter step, and the tests
 * check that the sensor registered by the first scan is no longer active.
 */
package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.Host.click;
import static tk.gardetor.Host.clickDialogButton;
import static tk.gardetor.Host.confirm;
import static tk.gardetor.Host.find;
import static tk.gardetor.ScanTest.dialogTitle;
import static tk.gardetor.ScanTest.open;
import static tk.gardetor.ScanTest.scanned;
import static tk.gardetor.ScanTest.startScan;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.xuetang.xt.R;

/** The split device (sensor and transmitter apart): two scans, and the sensor dropped when the second is left. */
@RunWith(RobolectricTestRunner.class)
public class ScanSplitTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** The split device: the sensor's code, then the transmitter's Data Matrix, scanned again after a wrong code. */
    @Test
    public void splitDeviceScansTheTransmitter() {
        // The serial TX77001234 is what the later transmitter scan must name for the link to reach
        // this transmitter.
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:77", "TX77001234", System.currentTimeMillis() - 3_600_000L);
        transmitter.install();
        // 144 mg/dL is 8.0 mmol/L, the value awaited once the transmitter is linked.
        transmitter.measure(144f);
        MainActivity activity = open("splitter");
        MainView main = activity.mainView;
        startScan(activity, "分体式设备");
        scanned(activity, "(01)06970000000001(21)SP77001234");
        // Choosing the split card gives the sensor subtype 3.
        assertEquals(3, Natives.getSiSubtype(Natives.str2sensorptr("SP77001234")));
        click(activity.getWindow().getDecorView(), activity.getString(R.string.ok));
        // This code is not a transmitter Data Matrix, so it gets the dialog; confirming it starts
        // another scan, which the next scanned call must find.
        scanned(activity, "DW708-317-016A");
        assertEquals("不是发射器 Data Matrix", dialogTitle());
        confirm();
        scanned(activity, "(01)06970000000002(21)TX77001234");
        Host.idleUntil(() -> "8.0".contentEquals(main.glucoseValue.getText()));
    }

    /**
     * The model Sibionics 2 / Split also asks for the transmitter; its sensor goes again when that step is
     * left: Back in the transmitter dialog, or a cancelled scan then Cancel.
     */
    @Test
    public void leftTransmitterStepDropsTheSensor() {
        MainActivity activity = open("dropper");
        startScan(activity, "单体设备");
        scanned(activity, "(01)06970000000001(21)SP00000001");
        click(activity.getWindow().getDecorView(), activity.getString(R.string.sibionics2));
        click(activity.getWindow().getDecorView(), activity.getString(R.string.ok));
        assertNotNull(find(activity.getWindow().getDecorView(), activity.getString(R.string.scantranstitle)));
        // The sensor is already active while the transmitter step is still open, so leaving that
        // step must actively remove it.
        assertTrue(Arrays.asList(Natives.activeSensors()).contains("SP00000001"));
        activity.onBackPressed();
        Host.idle();
        assertFalse(Arrays.asList(Natives.activeSensors()).contains("SP00000001"));
        assertNull(find(activity.getWindow().getDecorView(), activity.getString(R.string.scantranstitle)));

        startScan(activity, "分体式设备");
        scanned(activity, "(01)06970000000001(21)SP00000002");
        click(activity.getWindow().getDecorView(), activity.getString(R.string.ok));
        // A null code answers the scan as cancelled, which the following dialog's message marks as
        // empty.
        scanned(activity, null);
        assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("（空）"));
        // Choosing Cancel in that dialog ends the transmitter step, so the sensor from the first
        // scan is dropped.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(Arrays.asList(Natives.activeSensors()).contains("SP00000002"));
    }
}
