/*
 * Runs one reading end to end, from a simulated transmitter to the displayed value on the home tab
 * and the history tab. The natives learn the sensor's code, and the test then waits on the UI,
 * because the value arrives asynchronously after launch.
 */
package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** A reading goes from the transmitter through SiGattCallback and the natives to the home and history pages. */
    @Test
    public void readingReachesHomeAndHistory() {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:55", "SN12345678", System.currentTimeMillis() - 3_600_000L);
        transmitter.install();
        // 120 mg/dL is about 6.67 mmol/L, which is why the home page must show 6.7 in mmol/L.
        transmitter.measure(120f);
        // The serial after (21) matches the transmitter's, so the scanned sensor pairs with the
        // installed transmitter.
        Natives.addSIscangetName("(01)06970000000001(21)SN12345678", new int[]{-1});
        MainActivity activity = Host.launchSignedUp("reader");
        MainView main = activity.mainView;
        // The home value starts as "--" until the first reading lands, so the assertions only run
        // once that placeholder is replaced.
        Host.idleUntil(() -> !"--".contentEquals(main.glucoseValue.getText()));
        assertEquals("6.7", main.glucoseValue.getText().toString());
        assertEquals("mmol/L", main.unitLabel.getText().toString());
        assertEquals(main.localize("connected"), main.statusChip.getText().toString());
        assertTrue(main.updateTimeView.getText().toString().endsWith(main.localize("justNow")));
        main.showTab("history");
        // History rows are filled after the tab switch, so the test waits for a child row before
        // reading the list's text.
        Host.idleUntil(() -> main.historyList.getChildCount() > 0);
        assertTrue(Host.screen(main.historyList), Host.screen(main.historyList).contains("6.7"));
    }
}
