package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garmin.android.connectiq.ConnectIQ;
import com.garmin.android.connectiq.IQApp;
import com.garmin.android.connectiq.IQDevice;
import com.xuetang.xt.R;

import unnamed.BinaryValue;
import unnamed.MessageDecoder;
import unnamed.ValueConverter;
import unnamed.WatchState;

/** What reaches the app from a Garmin watch: its broadcasts, and the ConnectIQ codec of its messages. */
@RunWith(RobolectricTestRunner.class)
public class ScanWatchTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** A watch message: the strings section, then the values, whose containers' children follow breadth first. */
    static byte[] message(ByteBuffer values, String... strings) {
        ByteBuffer table = ByteBuffer.allocate(1024);
        for (String text : strings) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            table.putShort((short) (bytes.length + 1)).put(bytes).put((byte) 0);
        }
        ByteBuffer out = ByteBuffer.allocate(16 + table.position() + values.position());
        out.putInt(0xABCDABCD).putInt(table.position()).put(table.array(), 0, table.position());
        out.putInt(0xDA7ADA7A).putInt(values.position()).put(values.array(), 0, values.position());
        return out.array();
    }

    /** The ConnectIQ codec: a hash whose array holds an array, its strings taken from the table by offset. */
    @Test
    public void watchMessageDecodes() throws Exception {
        // {"glucose": 123, "trend": [1.5, true, ["low"]], "time": 1700000000000L, "raw": bytes 7 8}
        ByteBuffer values = ByteBuffer.allocate(256)
                .put((byte) 11).putInt(4)
                .put((byte) 3).putInt(0).put((byte) 1).putInt(123)
                .put((byte) 3).putInt(10).put((byte) 5).putInt(3)
                .put((byte) 3).putInt(18).put((byte) 14).putLong(1700000000000L)
                .put((byte) 3).putInt(25).put((byte) 20).putInt(2).put((byte) 7).put((byte) 8)
                .put((byte) 2).putFloat(1.5f).put((byte) 9).put((byte) 1).put((byte) 5).putInt(1)
                .put((byte) 3).putInt(31);
        ArrayList<?> decoded = MessageDecoder.decode(message(values, "glucose", "trend", "time", "raw", "low"));
        assertEquals(1, decoded.size());
        Map<Object, Object> expected = new HashMap<>();
        expected.put("glucose", 123);
        expected.put("trend", Arrays.asList(1.5f, true, Arrays.asList("low")));
        expected.put("time", 1700000000000L);
        expected.put("raw", Arrays.asList((byte) 7, (byte) 8));
        assertEquals(expected, ValueConverter.toObject((BinaryValue) decoded.get(0)));

        ByteBuffer cut = ByteBuffer.allocate(8).put((byte) 1).put((byte) 0);
        assertThrows(BufferUnderflowException.class, () -> MessageDecoder.decode(message(cut)));
    }

    static void broadcast(String action, IQDevice watch, Intent extras) {
        broadcast(new Intent("com.garmin.android.connectiq." + action)
                .putExtra("com.garmin.android.connectiq.EXTRA_REMOTE_DEVICE", watch).putExtras(extras));
    }

    static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Host.idle();
    }

    /**
     * A paired watch, and Garmin turned on in the watch panel: the values asked for are sent to the watch app
     * and marked sent; the ConnectIQ broadcasts reach the watch link, its connection status pauses and resumes
     * it, and its app's messages come decoded to their listener. Bluetooth coming on reconnects the link
     * while it is on, and leaves it off once Garmin is switched off.
     */
    @Test
    public void watchBroadcastsReachTheWatchLink() {
        IQDevice watch = new IQDevice(4242L, 0);
        ConnectIQ.pair(watch);
        MainActivity activity = ScanTest.open("watcher");
        Host.pressMenuKey(activity);
        Host.click(activity.getWindow().getDecorView(), activity.getString(R.string.watchinfo));
        Host.click(activity.getWindow().getDecorView(), activity.getString(R.string.ok));
        Host.click(activity.getWindow().getDecorView(), "Garmin");
        WatchState link = Applic.app.watch;
        assertTrue(link.running);
        assertEquals(Arrays.asList(Arrays.asList(215)), ConnectIQ.getReceived(watch));
        assertEquals(Arrays.asList(215), link.sentValue);
        assertEquals(1, link.sendStatus);

        broadcast("DEVICE_STATUS", watch, new Intent().putExtra("com.garmin.android.connectiq.EXTRA_STATUS", 1));
        assertEquals(2, watch.c);
        assertFalse(link.running);
        broadcast("DEVICE_STATUS", watch, new Intent().putExtra("com.garmin.android.connectiq.EXTRA_STATUS", 2));
        assertEquals(3, watch.c);
        assertTrue(link.running);

        ArrayList<Object> got = new ArrayList<>();
        link.receiver.getListeners(watch.a).messageListeners.put("app", (status, values) -> got.add(status + " " + values));
        Intent message = new Intent().putExtra("com.garmin.android.connectiq.EXTRA_REMOTE_APPLICATION", new IQApp(1, "app"));
        ByteBuffer values = ByteBuffer.allocate(16).put((byte) 5).putInt(2).put((byte) 1).putInt(215).put((byte) 3).putInt(0);
        broadcast("INCOMING_MESSAGE", watch, message.putExtra("com.garmin.android.connectiq.EXTRA_PAYLOAD", message(values, "mg/dL")));
        ByteBuffer cut = ByteBuffer.allocate(8).put((byte) 1).put((byte) 0);
        broadcast("INCOMING_MESSAGE", watch, message.putExtra("com.garmin.android.connectiq.EXTRA_PAYLOAD", message(cut)));
        assertEquals(Arrays.asList("1 [[215, mg/dL]]", "3 null"), got);

        Intent bluetoothOn = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
        broadcast(bluetoothOn);
        assertTrue(link.active);
        assertEquals(2, ConnectIQ.getReceived(watch).size());
        Host.click(activity.getWindow().getDecorView(), "Garmin");
        broadcast(bluetoothOn);
        assertFalse(link.active);
        assertEquals(2, ConnectIQ.getReceived(watch).size());
    }
}
