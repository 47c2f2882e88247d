package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.Host.idleFor;
import static tk.gardetor.LinkHost.main;
import static tk.gardetor.LinkHost.openDiagnostics;
import static tk.gardetor.LinkHost.start;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The SiBionics link: activation, auth, the native result codes, reconnects, Bluetooth off and on. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    @Before
    public void freshPhone() throws Exception {
        LinkHost.freshPhone();
    }

    /** A transmitter that never ran is activated: the app writes the activation and takes its start time. */
    @Test
    public void newTransmitterIsActivated() {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:01", "SN20000001", 0L);
        SiGattCallback link = start(transmitter, "SN20000001", "activate");
        Host.idleUntil(() -> transmitter.startMs != 0L && link.sensorStartMsec != 0L);
        assertEquals(transmitter.startMs, link.sensorStartMsec);
        assertEquals(transmitter.startMs, Natives.getSensorStartmsec(link.sensorPtr));
        assertTrue(transmitter.measure(99f));
        Host.idleUntil(() -> "5.5".contentEquals(main().glucoseValue.getText()));
    }

    /**
     * A transmitter whose name has two letters before the code's number is found, but refuses the
     * code's key: three attempts a connection, then a reconnect after 30 s, 60 s ... up to 300 s.
     */
    @Test
    public void refusedAuthBacksOff() {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:02", "AB12345678", System.currentTimeMillis());
        SiGattCallback link = start(transmitter, "12345678", "refused");
        assertEquals("00:11:22:33:44:02", link.address);
        assertEquals("AB12345678", Natives.siGetDeviceName(link.sensorPtr));
        for (long delay : new long[]{30_000L, 60_000L, 120_000L, 240_000L, 300_000L, 300_000L}) {
            for (int step = 0; step < 25 && link.bluetoothGatt != null; step++) idleFor(100L);
            assertEquals(3, link.authAttempts);
            assertNull(link.bluetoothGatt);
            assertTrue(link.statusText, link.statusText.endsWith("retry in " + delay / 1000 + "s"));
            idleFor(delay - 1_000L);
            assertNull(link.bluetoothGatt);
            idleFor(2_000L);
            assertNotNull(link.bluetoothGatt);
        }
    }

    /**
     * Scan matching: the code's number after 2 or 3 leading letters (not 1, not 4) is taken and its
     * name saved; a saved name then also matches after 1 to 3 letters, '-' or '_', in any case.
     */
    @Test
    public void scanMatching() {
        long ptr = Natives.str2sensorptr(Natives.addSIscangetName("(01)06970000000001(21)12345678", new int[]{-1}));
        SiGattCallback link = new SiGattCallback(ptr, null);
        assertFalse(link.matchScanResult("", "00:11:22:33:44:07"));
        assertFalse(link.matchScanResult("X12345678", "00:11:22:33:44:07"));
        assertFalse(link.matchScanResult("ABCD12345678", "00:11:22:33:44:07"));
        assertTrue(link.matchScanResult("abc12345678", "00:11:22:33:44:07"));
        assertEquals("abc12345678", Natives.siGetDeviceName(ptr));
        assertTrue(link.matchScanResult("XY-ABC12345678", "00:11:22:33:44:07"));
        assertFalse(link.matchScanResult("X1abc12345678", "00:11:22:33:44:07"));
        assertFalse(link.matchScanResult("WXYZabc12345678", "00:11:22:33:44:07"));
        assertEquals("abc12345678", Natives.siGetDeviceName(ptr));
    }

    /**
     * A damaged packet (3) reconnects at once; code 2 (nothing new) drops the link after 30 s
     * unless data comes; a lost link reconnects at once.
     */
    @Test
    public void linkDropsAndReconnects() {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:03", "SN20000003", System.currentTimeMillis() - 600_000L);
        transmitter.measure(100f);
        SiGattCallback link = start(transmitter, "SN20000003", "drops");
        BluetoothGatt first = link.bluetoothGatt;
        transmitter.sendPacket(new byte[]{0x7f});
        idleFor(100L);
        assertEquals(2L, link.lastNativeResult);
        BluetoothGatt second = link.bluetoothGatt;
        assertNotSame(first, second);
        idleFor(28_000L);
        assertSame(second, link.bluetoothGatt);
        idleFor(4_000L);
        BluetoothGatt third = link.bluetoothGatt;
        assertNotSame(second, third);
        assertTrue(link.isConnected());
        transmitter.measure(110f);
        idleFor(31_000L);
        assertSame(third, link.bluetoothGatt);
        assertEquals("6.1", main().glucoseValue.getText().toString());
        shadowOf(third).notifyDisconnection(transmitter.address);
        idleFor(100L);
        assertNotSame(third, link.bluetoothGatt);
        assertTrue(link.isConnected());
    }

    /** A session that has ended (code 8) is looked at again every 5 min. */
    @Test
    public void endedSessionIsCheckedEvery5Min() {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:06", "SN20000006", System.currentTimeMillis() - 15 * 86_400_000L);
        SiGattCallback link = start(transmitter, "SN20000006", "ended");
        BluetoothGatt first = link.bluetoothGatt;
        assertEquals(8L, link.lastNativeResult);
        idleFor(295_000L);
        assertSame(first, link.bluetoothGatt);
        idleFor(10_000L);
        assertNotSame(first, link.bluetoothGatt);
        assertTrue(link.isConnected());
    }

    /**
     * The diagnostics panel's reset of a Sibionics 2 transmitter: on its next auth the app writes
     * the activation (code 10); refused by the busy stack, it is written again 20 ms later, and
     * the transmitter starts a new session.
     */
    @Test
    public void transmitterResetIsRetried() throws Exception {
        long oldStart = System.currentTimeMillis() - 3_600_000L;
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:04", "SN20000004", oldStart);
        SiGattCallback link = start(transmitter, "SN20000004", "reset2");
        Natives.setSensorptrSiSubtype(link.sensorPtr, 3);
        BluetoothGatt old = link.bluetoothGatt;
        openDiagnostics();
        Host.click(main(), "重置 Sibionics 2 发射器并重连");
        CountDownLatch hold = new CountDownLatch(1);
        Applic.scheduler.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the main looper task by task up to the new link's auth write, before the transmitter answers it.
            for (int task = 0; task < 1000 && !(link.isConnected() && link.bluetoothGatt != old); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            shadowOf(link.bluetoothGatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
            Host.idle();
            assertEquals("已请求重置 1 个发射器，正在重连", ShadowToast.getTextOfLatestToast());
            assertEquals(10L, link.lastNativeResult);
            assertEquals(oldStart, transmitter.startMs);
            shadowOf(link.bluetoothGatt).setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        } finally {
            hold.countDown();
        }
        Host.idleUntil(() -> transmitter.startMs != oldStart && link.sensorStartMsec == transmitter.startMs);
    }

    /** Bluetooth off closes every link and marks it; nothing connects until it is on again. */
    @Test
    public void bluetoothOffAndOn() {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:05", "SN20000005", System.currentTimeMillis() - 600_000L);
        transmitter.measure(120f);
        SiGattCallback link = start(transmitter, "SN20000005", "offon");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        Applic.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idleFor(100L);
        assertNull(link.bluetoothGatt);
        assertEquals("Bluetooth off", link.statusText);
        assertTrue(BleRegistry.activeDevices.isEmpty());
        idleFor(600_000L);
        assertNull(link.bluetoothGatt);
        shadowOf(adapter).setEnabled(true);
        Applic.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idleFor(300L);
        assertNull(link.bluetoothGatt);
        idleFor(1_000L);
        assertTrue(link.isConnected());
        transmitter.measure(130f);
        Host.idleUntil(() -> "7.2".contentEquals(main().glucoseValue.getText()));
    }
}
