package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tk.gardetor.LinkHost.main;
import static tk.gardetor.LinkHost.openDiagnostics;
import static tk.gardetor.LinkHost.start;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SensorStatusScreen;
import unnamed.AlarmState;

/** What the screens read of the link: the history, pages of the newest points, the last sample; the time zone. */
@RunWith(RobolectricTestRunner.class)
public class LinkHistoryTest {
    @Before
    public void freshPhone() throws Exception {
        LinkHost.freshPhone();
    }

    /** The values of the history page's rows, top down. */
    static ArrayList<String> rows() {
        ArrayList<String> values = new ArrayList<>();
        LinearLayout list = main().historyList;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof LinearLayout) values.add(((TextView) ((LinearLayout) row).getChildAt(1)).getText().toString());
        }
        return values;
    }

    /**
     * The history a running transmitter holds comes over the link; the history page shows the
     * newest 40 readings, newest first, and the next page the older rest; the diagnostics card
     * shows the last sample.
     */
    @Test
    public void historyPagesAndLastSample() {
        long now = System.currentTimeMillis();
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:20", "SN40000001", now - 50 * 60_000L);
        for (int i = 44; i >= 0; i--) transmitter.measureAt(now - i * 60_000L, 90f + i);
        start(transmitter, "SN40000001", "history");
        Host.idleUntil(() -> "5.0".contentEquals(main().glucoseValue.getText()));
        main().showTab("history");
        Host.idleUntil(() -> rows().size() == 40);
        assertEquals("5.0 mmol/L", rows().get(0));
        assertEquals("7.2 mmol/L", rows().get(39));
        assertEquals(View.VISIBLE, main().loadMoreButton.getVisibility());
        main().loadMoreButton.performClick();
        Host.idle();
        assertEquals(45, rows().size());
        assertEquals("7.4 mmol/L", rows().get(44));
        assertEquals(View.GONE, main().loadMoreButton.getVisibility());

        openDiagnostics();
        assertNotNull(Host.find(main(), "最近采样：#50    " + SiGattCallback.formatTimestamp(now / 1000L) + "    已保存"));
        assertNotNull(Host.find(main(), "已保存血糖：45 条    SiIndex：50    最后有效：" + SiGattCallback.formatTimestamp(now / 1000L)));
    }

    /** A time zone change, as the system broadcasts it, rebuilds the formats that fixed the old zone. */
    @Test
    public void timeZoneChangeRebuildsTheFormats() {
        TimeZone before = TimeZone.getDefault();
        TimeZone zone = TimeZone.getTimeZone("Pacific/Chatham");
        try {
            TimeZone.setDefault(zone);
            Applic.app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            Host.idle();
            assertTrue(Applic.timeZoneChanged);
            assertEquals(zone, SensorStatusScreen.dateTimeFormat.getTimeZone());
            assertEquals(zone, AlarmState.timeFormat.getTimeZone());
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
