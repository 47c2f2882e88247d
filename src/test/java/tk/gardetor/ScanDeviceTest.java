package tk.gardetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.KeyEvent;
import android.os.Vibrator;
import android.os.VibratorManager;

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

/** What reaches the app beside the scans: an NFC tag, the watch's broadcasts, the battery's. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** An NFC tag held to the phone, with a native core that has no Libre library: a long vibration, and the screen stays. */
    @Test
    public void nfcTagWithoutTheLibreLibrary() {
        MainActivity activity = ScanTest.open("tagger");
        String before = Host.screen(activity.getWindow().getDecorView());
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4, 5, 6, 7, (byte) 0xe0}, new int[]{5}, new Bundle[]{new Bundle()}, 0L);
        activity.onNewIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        Vibrator vibrator = activity.getSystemService(VibratorManager.class).getDefaultVibrator();
        // The vibration while the tag is read gives way to the long one, which does not repeat.
        Host.idleUntil(() -> shadowOf(vibrator).getRepeat() == -1);
        assertArrayEquals(new long[]{0, 500}, shadowOf(vibrator).getPattern());
        Host.idleUntil(() -> true);
        assertEquals(before, Host.screen(activity.getWindow().getDecorView()));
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
}
