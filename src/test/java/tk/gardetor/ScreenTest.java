package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home and history pages: the live reading, the chart's statistics, the history list and the unit. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    static int accounts;
    static final java.util.List<String> serials = new java.util.ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @After
    public void after() {
        end();
    }

    /** Launches the app and signs up a new account through the login screen. */
    static MainView start() {
        return Host.launchSignedUp("screen" + accounts++).mainView;
    }

    /**
     * The sensors of a test end with it, and its user logs out: the natives and the session are
     * static, so the next test of this JVM starts with neither.
     */
    static void end() {
        for (String serial : serials) BleRegistry.finishSensor(serial);
        serials.clear();
        Host.clearSession();
    }

    static String toast() {
        Host.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The transmitter of the sensor serial, its session started startMs, and the sensor as if its code had been scanned. */
    static SiTransmitter sensor(String serial, long startMs) {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:" + serial.substring(6, 8) + ":" + serial.substring(8), serial, startMs);
        transmitter.install();
        Natives.addSIscangetName("(01)06970000000001(21)" + serial, new int[]{-1});
        serials.add(serial);
        return transmitter;
    }

    static String shown(MainView main) {
        return main.glucoseValue.getText() + " " + main.trendArrow.direction + " " + main.ringView.ringColor + " " + main.updateTimeView.getText();
    }

    /** The home page follows each new reading: value, trend arrow, ring colour, its age (its time in a new time zone at once), and the sensor tile's days and temperature. */
    @Test
    public void homePageFollowsTheReadings() {
        long now = System.currentTimeMillis();
        SiTransmitter transmitter = sensor("SN11111111", now - 2 * 3_600_000L);
        transmitter.measureAt(now - 80 * 60_000L, 150f);
        transmitter.measureAt(now - 75 * 60_000L, 200f);
        MainView main = start();
        Host.idleUntil(() -> "11.1".contentEquals(main.glucoseValue.getText()));
        assertEquals("11.1 1 " + MainView.ORANGE_COLOR + " 更新时间\n" + MainView.formatTime(now - 75 * 60_000L), shown(main));
        assertEquals("传感器\n" + main.localize("daysLeft").replace("{days}", "14") + "\n34.5℃", main.sensorView.getText().toString());
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(now) + 19_800_000, "shifted"));
            main.activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            Host.idle();
            assertEquals("更新时间\n" + MainView.formatTime(now - 75 * 60_000L), main.updateTimeView.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }

        transmitter.measureAt(now - 5 * 60_000L, 100f);
        Host.idleUntil(() -> "5.6".contentEquals(main.glucoseValue.getText()));
        assertEquals("5.6 -1 " + MainView.ACCENT_COLOR + " 更新时间\n" + main.localize("minutesAgo").replace("{minutes}", "5"), shown(main));

        transmitter.temperature = 5200;
        transmitter.measure(60f);
        Host.idleUntil(() -> "3.3".contentEquals(main.glucoseValue.getText()));
        assertEquals("3.3 -1 " + MainView.RED_COLOR + " 更新时间\n" + main.localize("justNow"), shown(main));
        assertEquals("传感器\n" + main.localize("daysLeft").replace("{days}", "14"), main.sensorView.getText().toString());
    }

    /** A GS1Sb transmitter sends no start: the sensor tile takes it from the first sample, and the sensor ends 14 days on. */
    @Test
    public void gs1sbSensorLearnsItsStartFromItsSamples() {
        long start = System.currentTimeMillis() / 1000L * 1000L - 3 * 86_400_000L;
        sensor("SN77777777", start).measureAt(start + 60 * 60_000L, 120f);
        Natives.setSensorptrSiSubtype(Natives.str2sensorptr("SN77777777"), 2);
        MainView main = start();
        Host.idleUntil(() -> "6.7".contentEquals(main.glucoseValue.getText()));
        assertEquals("传感器\n" + main.localize("daysLeft").replace("{days}", "11") + "\n34.5℃", main.sensorView.getText().toString());
        assertEquals(start / 1000L + 14 * 86_400L, Natives.sensorends());
    }

    /** A sensor still warming up shows warmup over connected; one past its 14 days shows expired, in the chip and the sensor tile. */
    @Test
    public void statusChipShowsWarmupAndExpiry() {
        sensor("SN55555555", System.currentTimeMillis() - 3_600_000L);
        Natives.setManualWarmupMinutes(Natives.str2sensorptr("SN55555555"), 120);
        MainView main = start();
        Host.idleUntil(() -> main.localize("warmup").contentEquals(main.statusChip.getText()));
        assertEquals(MainView.ORANGE_COLOR, main.statusChip.getCurrentTextColor());
        end();

        sensor("SN66666666", System.currentTimeMillis() - 15 * 86_400_000L);
        MainView expired = start();
        Host.idleUntil(() -> expired.localize("expired").contentEquals(expired.statusChip.getText()));
        assertEquals(MainView.RED_COLOR, expired.statusChip.getCurrentTextColor());
        assertTrue(expired.sensorView.getText().toString().startsWith("传感器\n" + expired.localize("expired")));
    }
}
