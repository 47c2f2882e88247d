/*
 * Drives the diagnostics panel's log and reset jobs against a simulated SiBionics transmitter,
 * each test starting from LinkHost.freshPhone. The tests seed files/logs with write, bring a link
 * up through LinkHost.start, then read the trace back through SiBleTrace.tail and the panel's
 * export. relink forces a disconnect and waits until the trace holds a given count of REQUEST_DATA
 * writes, returning the bytes of the last one. afterLastRequest cuts the trace at the last such
 * write, so assertions see only what followed it. firstReport finds the report column through its
 * fixed status text, so the panel must be open when it is called.
 */
package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.Host.confirm;
import static tk.gardetor.LinkHost.main;
import static tk.gardetor.LinkHost.openDiagnostics;
import static tk.gardetor.LinkHost.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The diagnostics panel's link jobs: the trace log (rotation, export, clear, tail) and the algorithm reset. */
@RunWith(RobolectricTestRunner.class)
public class LinkPanelTest {
    /**
     * Runs before every test, so no link, registry instance or native sensor from an earlier test
     * carries into the next one.
     */
    @Before
    public void freshPhone() throws Exception {
        LinkHost.freshPhone();
    }

    /**
     * The trace's directory under the app's files dir; it may not exist yet, which is why write
     * creates it first.
     */
    static File logs() {
        return new File(Applic.app.getFilesDir(), "logs");
    }

    /**
     * Creates or overwrites name in the log directory with text at its start, extended to length
     * bytes; a length of 0 leaves the file exactly as long as text. For example, ("si-ble.log",
     * "segment0\n", 2 097 052) gives a file of 2 097 052 bytes whose first line is segment0.
     */
    static void write(String name, String text, long length) throws Exception {
        logs().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(logs(), name), "rw")) {
            file.write(text.getBytes(StandardCharsets.UTF_8));
            // text.length() counts chars, which equals the byte count only for ASCII text such as
            // these markers; the max keeps a short length from cutting the text off.
            file.setLength(Math.max(length, text.length()));
        }
    }

    /**
     * The trace of a link fills the log; a full log rotates before 2 MiB (.1 to .4, the oldest
     * dropped); the panel's export writes the header and the segments oldest first, and its clear
     * deletes them all.
     */
    @Test
    public void traceRotatesExportsAndClears() throws Exception {
        // Four full rotation segments, each holding only its own marker, so their order in the
        // export and which one is dropped can be read off by marker.
        for (int i = 1; i <= 4; i++) write("si-ble.log." + i, "segment" + i + "\n", 0);
        // The live log sits 100 bytes short of 2 MiB (2 097 152 - 100), so the new link's first
        // trace lines push it over and force one rotation: .3 becomes .4, segment4 is dropped, and
        // the live file starts again small, as the checks below expect.
        write("si-ble.log", "segment0\n", 2 * 1024 * 1024 - 100);
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:10", "SN30000001", System.currentTimeMillis() - 600_000L);
        transmitter.measure(100f);
        start(transmitter, "SN30000001", "tracer");
        // The acknowledged request is awaited as the sign that the session's lines, and so the
        // rotation, have been written.
        Host.idleUntil(() -> SiBleTrace.tail(200).contains("event=REQUEST_ACKNOWLEDGED"));
        assertEquals("segment3\n", new String(Files.readAllBytes(new File(logs(), "si-ble.log.4").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(logs(), "si-ble.log").length() < 100_000);

        openDiagnostics();
        // Export asks for confirmation, then starts a CREATE_DOCUMENT picker for result; the test
        // answers it as the picker would, with a file URI in the cache dir.
        Host.click(main(), "导出日志文件");
        confirm();
        MainActivity activity = main().activity;
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        File exported = new File(activity.getCacheDir(), "exported.log");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));
        // Lets the export's write and its toast run before the file and the toast are checked.
        Host.idle();
        assertEquals("日志已导出", ShadowToast.getTextOfLatestToast());
        String export = new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8);
        assertTrue(export.split("\n", 2)[0].endsWith(" SI BLE diagnostic log"));
        assertTrue(export.contains("\nsnapshot=使用蓝牙：是"));
        // Each position must be found and strictly larger than the one before: header, then
        // segment3 (.4), segment2, segment1, segment0 (the old full live log, now .1), then this
        // session's events.
        int header = export.indexOf("--- events oldest to newest ---\n");
        int[] order = {header, export.indexOf("segment3"), export.indexOf("segment2"), export.indexOf("segment1"),
                export.indexOf("segment0"), export.indexOf("event=SESSION_START"), export.indexOf("event=REQUEST_ACKNOWLEDGED")};
        for (int i = 1; i < order.length; i++) assertTrue(i + ": " + order[i - 1] + " < " + order[i], order[i - 1] >= 0 && order[i - 1] < order[i]);
        assertFalse(export.contains("segment4"));

        Host.click(main(), "清空日志文件");
        confirm();
        // Clear deletes every file in the directory; it is awaited, since the list only empties
        // once the job has run.
        Host.idleUntil(() -> logs().list().length == 0);
        // With no log left, tail returns this message instead of an empty string.
        assertEquals("暂无 SI BLE 协议日志", SiBleTrace.tail(5));
    }

    /**
     * Each event of the link is one line naming the session, sensor, transmitter and bytes;
     * tail(n) gives the last n lines, tail(n, serial) the last n of that sensor among the last 4n.
     */
    @Test
    public void traceLinesAndTail() {
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:11", "SN30000002", System.currentTimeMillis() - 600_000L);
        transmitter.measure(100f);
        SiGattCallback link = start(transmitter, "SN30000002", "tail");
        // GLUCOSE_RESULT comes after the auth, the time sync and the first notification, so all
        // three lines are in the trace by then.
        Host.idleUntil(() -> SiBleTrace.tail(200).contains("event=GLUCOSE_RESULT"));
        String trace = SiBleTrace.tail(200);
        // Every line of the link carries this same prefix: the link's session id, the serial as
        // sensor, txid and name, the active profile's name and the MAC; lines differ only after
        // event=.
        String fields = " session=" + link.sessionId + " sensor=SN30000002 txid=SN30000002 profile="
                + Natives.getProfiles()[Natives.getProfile()] + " name=SN30000002 mac=00:11:22:33:44:11 event=";
        // The trailing newline pins the end of the line, so nothing may follow the bytes; the
        // TIME_SYNC check has none and pins only how its bytes begin.
        assertTrue(trace, trace.contains(fields + "TX command=AUTH uuid=" + SiGattCallback.writeUuid + " bytes=01534E3330303030303032\n"));
        assertTrue(trace, trace.contains(fields + "TX command=TIME_SYNC uuid=" + SiGattCallback.writeUuid + " bytes=02"));
        assertTrue(trace, trace.contains(fields + "RX uuid=" + SiGattCallback.notifyUuid + " nativeResult=5 notifications=1 bytes=8101\n"));
        for (int i = 1; i <= 3; i++) SiBleTrace.pairingEvent("OTHER0001", "PAIR" + i, "step=" + i);
        Host.idleUntil(() -> SiBleTrace.tail(1).contains("event=PAIR3"));
        String[] last = SiBleTrace.tail(2).split("\n");
        assertEquals(2, last.length);
        assertTrue(last[0].endsWith("event=PAIR2 step=2") && last[1].endsWith("event=PAIR3 step=3"));
        // The two newest lines are both OTHER0001's, so filtering by that sensor gives the same
        // text.
        assertEquals(SiBleTrace.tail(2), SiBleTrace.tail(2, "OTHER0001"));
        // tail(1, serial) looks at the last 4 lines: the link's newest line followed by PAIR1 to
        // PAIR3, so the only match is the first of tail(4); split drops the newline the filtered
        // tail keeps, hence the added one.
        String own = SiBleTrace.tail(1, "SN30000002");
        assertEquals(own, SiBleTrace.tail(4).split("\n")[0] + "\n");
        assertTrue(own.contains("sensor=SN30000002"));
        // No line of SN30000003 is among the last 4, so the per-sensor empty message is returned.
        assertEquals("当前会话暂无 SI BLE 协议日志", SiBleTrace.tail(1, "SN30000003"));
    }

    /**
     * The panel's algorithm reset: without a link it says so; with one, the sensor's algorithm
     * starts over and its next request pulls the history from the first sample again.
     */
    @Test
    public void resetAlgorithmRepullsHistory() {
        Host.launchSignedUp("resetter");
        openDiagnostics();
        // The result of the reset is shown as the first child of this column.
        LinearLayout report = firstReport();
        Host.click(main(), "重置算法并重拉历史");
        confirm();
        assertEquals("重置失败：没有 GS1Sb 连接，先点“重连”", ((TextView) report.getChildAt(0)).getText().toString());
        Host.click(main(), "关闭");

        // A sample five minutes after a start ten minutes back gives the sensor a history to pull
        // before and after the reset.
        long start = System.currentTimeMillis() - 600_000L;
        SiTransmitter transmitter = new SiTransmitter("00:11:22:33:44:12", "SN30000003", start);
        transmitter.measureAt(start + 300_000L, 100f);
        transmitter.install();
        Natives.addSIscangetName("(01)06970000000001(21)SN30000003", new int[]{-1});
        Applic.update();
        // Applic.update picks up the sensor added after launch; the wait requires exactly one
        // callback and that it is connected.
        Host.idleUntil(() -> BleRegistry.getCallbacks().size() == 1 && BleRegistry.getCallbacks().get(0).isConnected());
        SiGattCallback link = (SiGattCallback) BleRegistry.getCallbacks().get(0);
        transmitter.measure(110f);
        Host.idleUntil(() -> SiBleTrace.tail(200).contains("packedResult=1100"));
        // The second request of the trace, written after a plain reconnect, is kept to compare
        // with the one after the reset.
        assertEquals("040B00", relink(link, transmitter, 2));
        openDiagnostics();
        // The panel was opened again, so its report column is found again.
        report = firstReport();
        Host.click(main(), "重置算法并重拉历史");
        confirm();
        assertTrue(((TextView) report.getChildAt(0)).getText().toString().startsWith("已重置 1 个传感器算法状态 @"));
        assertEquals("040000", relink(link, transmitter, 3));
        Host.idleUntil(() -> afterLastRequest().contains("packedResult=1100"));
        String repulled = afterLastRequest();
        // After the reset, the repulled history's sample is traced before the newest value's
        // result, so the old sample was fetched again.
        assertTrue(repulled, repulled.contains("event=SAMPLE_RESULT index=5 ") && repulled.indexOf("index=5 ") < repulled.indexOf("packedResult=1100"));
    }

    /**
     * Only valid once a REQUEST_DATA write is in the last 400 lines; otherwise lastIndexOf gives
     * -1 and substring throws.
     */
    static String afterLastRequest() {
        String trace = SiBleTrace.tail(400);
        return trace.substring(trace.lastIndexOf("event=TX command=REQUEST_DATA"));
    }

    /** Loses the link; once it is back, the bytes of the request that is the nth of the trace. */
    static String relink(SiGattCallback link, SiTransmitter transmitter, int nth) {
        // The simulated loss makes the callback reconnect and write another request, which the
        // wait below counts.
        shadowOf(link.bluetoothGatt).notifyDisconnection(transmitter.address);
        String marker = "event=TX command=REQUEST_DATA uuid=" + SiGattCallback.writeUuid + " bytes=";
        // split with limit -1 keeps trailing empty pieces, so the piece count is occurrences plus
        // one even when the marker ends the text; for nth 2 the wait ends at three pieces.
        Host.idleUntil(() -> SiBleTrace.tail(400).split(marker, -1).length == nth + 1);
        String trace = SiBleTrace.tail(400);
        // The request's bytes run from just after the marker to the end of that line.
        int at = trace.lastIndexOf(marker) + marker.length();
        return trace.substring(at, trace.indexOf('\n', at));
    }

    /** The report column of the diagnostics panel that is open. */
    static LinearLayout firstReport() {
        // The status text is fixed, and its parent is the column the report lines are added to.
        TextView status = (TextView) Host.find(main(), "协议日志不在此展示；请用「导出日志文件」或 adb 读取 files/logs/si-ble.log。");
        return (LinearLayout) status.getParent();
    }
}
