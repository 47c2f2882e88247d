package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static tk.gardetor.Host.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GlucoseFormatter;

/**
 * The chart's statistics, the history list and the unit, over one set of readings that every test
 * of this JVM writes alike: hourly for the last 45 hours, two 5 days ago and one 9 days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenHistoryTest {
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    static final long ANCHOR = System.currentTimeMillis() / MINUTE * MINUTE;
    static final long[] TIMES = new long[48];
    /** mg/dL, newest first: the last 6 hours 6.0, 13.0, 5.0, 3.5, 7.0, 8.0 mmol/L, then 6 of 6.0, 12 of 11.0, 21 of 6.0; 6.0, 6.0, 2.5. */
    static final float[] VALUES = new float[48];

    static {
        float[] sixHours = {108, 234, 90, 63, 126, 144};
        for (int h = 0; h < 45; h++) {
            TIMES[h] = ANCHOR - h * HOUR - 30 * MINUTE;
            VALUES[h] = h < 6 ? sixHours[h] : h >= 12 && h < 24 ? 198 : 108;
        }
        TIMES[45] = ANCHOR - 5 * DAY - 30 * MINUTE;
        TIMES[46] = ANCHOR - 5 * DAY - 90 * MINUTE;
        TIMES[47] = ANCHOR - 9 * DAY;
        VALUES[45] = VALUES[46] = 108;
        VALUES[47] = 45;
    }

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @After
    public void end() {
        Natives.setunit(1);
        ScreenTest.end();
    }

    /** The transmitter has measured the readings; the app signs up, links and has them all. */
    static MainView loaded() {
        SiTransmitter transmitter = ScreenTest.sensor("SN77777777", ANCHOR - 10 * DAY);
        for (int i = TIMES.length - 1; i >= 0; i--) transmitter.measureAt(TIMES[i], VALUES[i]);
        MainView main = ScreenTest.start();
        Host.idleUntil(() -> "6.0".contentEquals(main.glucoseValue.getText()));
        return main;
    }

    static String stats(MainView main) {
        return main.rateValue.getText() + " " + main.deltaValue.getText() + " " + main.highValue.getText() + " " + main.lowValue.getText()
                + " " + main.chartView.readings.length() + " " + main.timeInRangeLabel.getText();
    }

    static List<Integer> colors(MainView main) {
        return List.of(main.rateValue.getCurrentTextColor(), main.deltaValue.getCurrentTextColor(),
                main.highValue.getCurrentTextColor(), main.lowValue.getCurrentTextColor());
    }

    /** The 6, 12 and 24 hour chips: rate in range, largest swing, highest and lowest, each coloured by its limits, and the chart's readings. */
    @Test
    public void chipsShowTheStatisticsOfTheirHours() {
        MainView main = loaded();
        assertEquals("66.7% 9.5 13.0 3.5 6 6h time in range", stats(main));
        assertEquals(List.of(MainView.ORANGE_COLOR, MainView.RED_COLOR, MainView.ORANGE_COLOR, MainView.RED_COLOR), colors(main));
        click(main, "12小时");
        assertEquals("83.3% 9.5 13.0 3.5 12 12h time in range", stats(main));
        assertEquals(MainView.ACCENT_COLOR, main.rateValue.getCurrentTextColor());
        click(main, "24小时");
        assertEquals("41.7% 9.5 13.0 3.5 24 24h time in range", stats(main));
        assertEquals(MainView.RED_COLOR, main.rateValue.getCurrentTextColor());
        assertEquals(24, main.chartView.hours);
        assertEquals(4.2, main.chartView.lowLimit, 1e-6);
        assertEquals(10.0, main.chartView.highLimit, 1e-6);
    }

    /** The rows of the history list: "# date" headers and "time|value|chip" rows. */
    static List<String> rows(MainView main) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < main.historyList.getChildCount(); i++) {
            View child = main.historyList.getChildAt(i);
            if (child instanceof TextView) {
                rows.add("# " + ((TextView) child).getText());
                continue;
            }
            ViewGroup row = (ViewGroup) child;
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText() + "|" + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }

    /** What the list shows for the newest count readings, in mmol/L or mg/dL. */
    static List<String> expected(MainView main, int count, boolean mgdl) {
        List<String> rows = new ArrayList<>();
        String date = "";
        for (int i = 0; i < count; i++) {
            String day = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(TIMES[i]));
            if (!day.equals(date)) rows.add("# " + (date = day));
            float mmol = VALUES[i] / 18f;
            String chip = main.localize(mmol < 4.2f ? "lowStatus" : mmol > 10f ? "highStatus" : "inRangeStatus");
            String value = mgdl ? String.format(Locale.US, "%.0f mg/dL", VALUES[i]) : String.format(Locale.US, "%.1f mmol/L", mmol);
            rows.add(MainView.formatTime(TIMES[i]) + "|" + value + "|" + chip);
        }
        return rows;
    }

    /** Pages of 40 newest first under date headers, "load more" while a page came back full, and the 3, 7 and 90 day chips. */
    @Test
    public void historyLoadsPagesOfForty() {
        MainView main = loaded();
        main.historyTab.performClick();
        assertEquals(expected(main, 40, false), rows(main));
        assertEquals(View.VISIBLE, main.loadMoreButton.getVisibility());
        main.loadMoreButton.performClick();
        assertEquals(expected(main, 45, false), rows(main));
        assertEquals(View.GONE, main.loadMoreButton.getVisibility());
        assertEquals(main.localize("loadedRecordsCount").replace("{count}", "45"), main.loadedCountView.getText().toString());
        click(main, "3天");
        assertEquals(45, rows(main).size() - rows(main).stream().filter(row -> row.startsWith("#")).count());
        click(main, "7天");
        assertEquals(expected(main, 40, false), rows(main));
        main.loadMoreButton.performClick();
        assertEquals(expected(main, 47, false), rows(main));
        click(main, "15天+");
        main.loadMoreButton.performClick();
        assertEquals(expected(main, 48, false), rows(main));
    }

    /** mg/dL and back to mmol/L: the reading, targets, statistics and history follow, and so do the natives' and the formatter's unit. */
    @Test
    public void unitSwitchShowsEverythingInTheNewUnit() {
        MainView main = loaded();
        main.historyTab.performClick();
        main.settingsTab.performClick();
        main.mgButton.performClick();
        assertEquals(2, Natives.getunit());
        assertEquals(2, GlucoseFormatter.unit());
        assertEquals("mg/dL", main.glucoseUnitValue.getText().toString());
        main.historyTab.performClick();
        assertEquals(expected(main, 40, true), rows(main));
        main.homeTab.performClick();
        assertEquals("108 mg/dL", main.glucoseValue.getText() + " " + main.unitLabel.getText());
        assertEquals("76 - 180 mg/dL", main.rangeText.getText().toString());
        assertEquals("66.7% 171 234 63 6 6h time in range", stats(main));
        main.settingsTab.performClick();
        main.mmolButton.performClick();
        assertEquals(1, Natives.getunit());
        main.homeTab.performClick();
        assertEquals("6.0 mmol/L", main.glucoseValue.getText() + " " + main.unitLabel.getText());
    }
}
