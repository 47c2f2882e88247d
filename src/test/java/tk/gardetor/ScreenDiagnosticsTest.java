/*
 * Robolectric tests that tap the settings page's device tools against the server started once per
 * class and a transmitter simulated through ScreenTest.sensor. Each test that needs a sensor
 * installs it before launching, so the app finds and links it on start. The natives,
 * BleRegistry.instance, ScanResultHandler.pendingScanMode and the session are static and shared by
 * every test in the JVM. The @After hook finishes the installed sensors and clears the session so
 * the next test starts with neither.
 */
package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.Host.click;
import static tk.gardetor.Host.confirm;
import static tk.gardetor.Host.find;
import static tk.gardetor.ScreenTest.toast;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ScanResultHandler;
import unnamed.SupportApiClient;

/** The settings page's device tools: reconnect, device type, the Bluetooth diagnostics panel, and the scan overlay. */
@RunWith(RobolectricTestRunner.class)
public class ScreenDiagnosticsTest {
    /**
     * ScreenTest.sensor builds the transmitter address from this serial's last four characters, so
     * this serial gives "00:11:22:33:33:33".
     */
    static final String SERIAL = "SN33333333";

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** A sensor and its transmitter, measuring. */
    static MainView connected() {
        // The sensor session started an hour (3,600,000 ms) ago and has one reading of 110 before
        // the app launches.
        ScreenTest.sensor(SERIAL, System.currentTimeMillis() - 3_600_000L).measure(110f);
        MainView main = ScreenTest.start();
        // Linking is asynchronous, so the scheduler is idled until the status chip shows the
        // localized connected text.
        Host.idleUntil(() -> main.localize("connected").contentEquals(main.statusChip.getText()));
        return main;
    }

    @After
    public void end() {
        ScreenTest.end();
    }

    /** Reconnect switches Bluetooth use back on and links the sensor again. */
    @Test
    public void reconnectLinksTheSensorAgain() {
        // Bluetooth use is switched off before launch, so the chip starts disconnected and
        // reconnect has something to turn back on.
        Natives.setusebluetooth(false);
        ScreenTest.sensor(SERIAL, System.currentTimeMillis() - 3_600_000L);
        MainView main = ScreenTest.start();
        assertEquals(main.localize("disconnected"), main.statusChip.getText().toString());
        main.settingsTab.performClick();
        click(main, "重新连接传感器");
        // reconnectStatus is also the assertion message, so a failure prints the actual status.
        assertTrue(main.reconnectStatus, main.reconnectStatus.startsWith("重连已触发"));
        assertTrue(Natives.getusebluetooth());
        main.homeTab.performClick();
        // The relink happens after the click returns, so it is awaited rather than checked once.
        Host.idleUntil(() -> main.localize("connected").contentEquals(main.statusChip.getText()));
    }

    /** Without an active sensor the device-type button only says so; with one, its dialog preselects the subtype and saves the chosen one. */
    @Test
    public void deviceTypeIsSavedForTheSensor() {
        // No sensor is installed yet, so the button can only report the missing sensor, and no
        // dialog is opened.
        MainView main = ScreenTest.start();
        main.settingsTab.performClick();
        click(main, "GS1Sb 设备类型");
        assertEquals("未找到可设置类型的 active sensor", main.reconnectStatus);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ScreenTest.sensor(SERIAL, System.currentTimeMillis() - 3_600_000L);
        long ptr = Natives.str2sensorptr(SERIAL);
        // With subtype 9 stored, the test expects the first list item to be checked.
        Natives.setSensorptrSiSubtype(ptr, 9);
        click(main, "GS1Sb 设备类型");
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Item 2 is picked, and subtype 2 is expected to be saved only after confirm().
        shadowOf(dialog).clickOnItem(2);
        confirm();
        assertEquals(2, Natives.getSiSubtype(ptr));
        assertEquals(SERIAL + " 设备类型已设为 中国 Sibionics（GS1Sb），正在重连", main.reconnectStatus);
        main.homeTab.performClick();
        Host.idleUntil(() -> main.localize("connected").contentEquals(main.statusChip.getText()));
    }

    /** The summary line of the open diagnostics panel. */
    static TextView panelSummary(MainView main) {
        // The panel is found by position: the last child of the main view, then its first child.
        // The summary is that child's third view, so reordering the panel's views breaks these
        // lookups.
        ViewGroup panel = (ViewGroup) ((ViewGroup) main.getChildAt(main.getChildCount() - 1)).getChildAt(0);
        return (TextView) panel.getChildAt(2);
    }

    /** The panel shows the link, renders again every 5 s while open, and stops when closed. */
    @Test
    public void diagnosticsPanelRefreshesUntilClosed() {
        MainView main = connected();
        main.settingsTab.performClick();
        click(main, "蓝牙诊断");
        TextView summary = panelSummary(main);
        // The summary must start with Bluetooth in use and end with the single sensor and callback
        // that connected() set up.
        assertTrue(summary.getText().toString(), summary.getText().toString().matches("使用蓝牙：是 .*activeSensors：1    callbacks：1"));
        String report = Host.screen(main);
        assertTrue(report, report.contains("BLE：已连接") && report.contains("温度：34.5℃"));
        Natives.setusebluetooth(false);
        // Advancing 5 s covers one refresh period, so the summary re-renders with Bluetooth now
        // off.
        Host.idleFor(5_000L);
        assertTrue(summary.getText().toString().startsWith("使用蓝牙：否"));
        click(main, "关闭");
        assertNull(find(main, "竖屏原生调试面板，用于 GS1Sb 扫描/连接观察"));
        Natives.setusebluetooth(true);
        // Bluetooth is back on and another 5 s pass, yet the detached summary still reads "no",
        // which shows that refreshing stopped when the panel closed.
        Host.idleFor(5_000L);
        assertTrue(summary.getText().toString().startsWith("使用蓝牙：否"));
    }

    /** Copy, export into the document the user picks, clear the log, reset the algorithm and reset S2, each from its button. */
    @Test
    public void diagnosticsPanelActions() throws Exception {
        MainView main = connected();
        main.settingsTab.performClick();
        click(main, "蓝牙诊断");
        // The summary is captured first so it can be compared with both the clipboard text and the
        // exported snapshot.
        String summary = panelSummary(main).getText().toString();
        click(main, "复制摘要");
        ClipboardManager clipboard = (ClipboardManager) main.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(summary, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("连接状态摘要已复制（协议日志仅写入文件）", toast());

        click(main, "导出日志文件");
        confirm();
        ShadowActivity.IntentForResult request = shadowOf(main.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        // The test creates the file that stands for the user's pick and returns its Uri as the
        // CREATE_DOCUMENT result.
        File document = new File(RuntimeEnvironment.getApplication().getCacheDir(), "export.log");
        assertTrue(document.createNewFile());
        shadowOf(main.activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        assertEquals("日志已导出", toast());
        String exported = new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8);
        // The export must carry the summary under "snapshot=" and mention the sensor's serial.
        assertTrue(exported, exported.contains("snapshot=" + summary) && exported.contains(SERIAL));

        click(main, "清空日志文件");
        confirm();
        // The log size is polled until it reaches zero instead of being read once.
        Host.idleUntil(() -> new SupportApiClient(1, main.activity).getLogSize() == 0);

        click(main, "重置算法并重拉历史");
        confirm();
        assertTrue(Host.screen(main), main.reconnectStatus.startsWith("已重置 1 个传感器算法状态"));
        // The reset status must also appear on the rendered screen, not only in the field.
        assertTrue(Host.screen(main).contains(main.reconnectStatus));

        click(main, "重置 Sibionics 2 发射器并重连");
        confirm();
        // With no subtype of 3 set, the S2 reset finds nothing; after subtype 3 is set, it counts
        // one transmitter.
        assertEquals("没有 Sibionics 2 发射器", toast());
        Natives.setSensorptrSiSubtype(Natives.str2sensorptr(SERIAL), 3);
        click(main, "重置 Sibionics 2 发射器并重连");
        confirm();
        assertEquals("已请求重置 1 个发射器，正在重连", toast());
    }

    /** Without Bluetooth granted the registry never starts, and the S2 reset finds no transmitter. */
    @Test
    public void resetWithoutBluetoothFindsNoTransmitter() {
        // Nulling the static registry first lets the final null check prove that nothing created
        // it during this test.
        BleRegistry.instance = null;
        MainView main = Host.launch().mainView;
        // The shared static counter keeps account names unique across the tests of this JVM.
        Host.signUp("screen" + ScreenTest.accounts++, "secret1");
        main.settingsTab.performClick();
        click(main, "蓝牙诊断");
        click(main, "重置 Sibionics 2 发射器并重连");
        confirm();
        assertNull(BleRegistry.instance);
        assertEquals("没有 Sibionics 2 发射器", toast());
    }

    /** Scan to add: the overlay's cancel closes it; single and split start the scanner in their mode; without the camera only a toast. */
    @Test
    public void scanOverlayStartsTheScanner() {
        MainView main = ScreenTest.start();
        main.scanButton.performClick();
        click(main, "取消");
        assertNull(find(main, "选择设备类型"));
        // Cancel must close the overlay without starting any activity.
        assertNull(shadowOf(main.activity).getNextStartedActivityForResult());

        main.scanButton.performClick();
        click(main, "分体式设备");
        assertNull(find(main, "选择设备类型"));
        // The split choice leaves mode 2 pending, and the single choice leaves mode 0.
        assertEquals(2, ScanResultHandler.pendingScanMode);
        Intent scan = shadowOf(main.activity).getNextStartedActivityForResult().intent;
        // The scanner started is the barcode library's CaptureActivity.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.getComponent().getClassName());

        main.scanButton.performClick();
        click(main, "单体设备");
        assertEquals(0, ScanResultHandler.pendingScanMode);
        // Each getNextStartedActivityForResult call consumes one request, so this check sees only
        // the launch from the single-device choice.
        assertTrue(shadowOf(main.activity).getNextStartedActivityForResult() != null);

        // With the camera permission denied, the scan button only toasts and never opens the type
        // overlay.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        main.scanButton.performClick();
        assertEquals("当前页面无法启动扫码", toast());
        assertNull(find(main, "选择设备类型"));
    }
}
