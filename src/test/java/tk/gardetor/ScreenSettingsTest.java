package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.Host.click;
import static tk.gardetor.Host.confirm;
import static tk.gardetor.Host.idle;
import static tk.gardetor.ScreenTest.toast;

import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Diagnostics;
import unnamed.LoginGate;
import unnamed.WebStateJson;

/** The settings and mine pages: alarm duration, switches, language, version check, account and log upload. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSettingsTest {
    @BeforeClass
    public static void server() throws Exception {
        // The server offers a newer build than the app's 29784093.
        Host.startServer("-Drelease.code=29784094", "-Drelease.name=2.1");
    }

    @After
    public void end() {
        ScreenTest.end();
    }

    /** − and + step the alarm duration by a second for every alarm, within 1..60, and the label reads it back. */
    @Test
    public void alarmDurationStepsWithinOneToSixty() {
        MainView main = ScreenTest.start();
        main.settingsTab.performClick();
        Natives.writealarmduration(0, 10);
        main.loadSnapshot();
        click(main, "+");
        assertEquals("11", main.alarmSecondsView.getText().toString());
        for (int code : WebStateJson.trendCodes) assertEquals(11, Natives.readalarmduration(code));
        Natives.writealarmduration(0, 90);
        main.loadSnapshot();
        assertEquals("60", main.alarmSecondsView.getText().toString());
        click(main, "+");
        assertEquals(60, Natives.readalarmduration(5));
        Natives.writealarmduration(0, 1);
        main.loadSnapshot();
        click(main, "−");
        assertEquals("1", main.alarmSecondsView.getText().toString());
        assertEquals(1, Natives.readalarmduration(8));
    }

    /** A tap on a switch stores its setting; a render of a setting changed elsewhere writes nothing back. */
    @Test
    public void switchesStoreTheirSettings() {
        MainView main = ScreenTest.start();
        main.settingsTab.performClick();
        main.floatingSwitch.performClick();
        main.soundSwitch.performClick();
        main.vibrationSwitch.performClick();
        assertTrue(Natives.getfloatglucose());
        assertTrue(Natives.hasalarmlow() && Natives.hasalarmhigh());
        assertTrue(Natives.alarmhasvibration(0) && Natives.alarmhasvibration(1));
        assertEquals(main.localize("floatingOn"), main.floatingStatusView.getText().toString());
        main.soundSwitch.performClick();
        main.vibrationSwitch.performClick();
        assertFalse(Natives.hasalarmlow() || Natives.hasalarmhigh() || Natives.alarmhasvibration(0) || Natives.alarmhasvibration(1));
        assertEquals(main.localize("soundOff"), main.soundStatusView.getText().toString());

        Natives.setalarmhigh(true);
        Natives.setalarmvibration(1, true);
        main.loadSnapshot();
        assertTrue(main.soundSwitch.isChecked() && main.vibrationSwitch.isChecked());
        assertFalse(Natives.hasalarmlow() || Natives.alarmhasvibration(0));
    }

    /** The language chooser stores the choice and the texts reload in it; following the system again brings English back. */
    @Test
    public void languageChoiceReloadsTheTexts() {
        MainView main = ScreenTest.start();
        main.settingsTab.performClick();
        View row = (View) main.languageValue.getParent();
        row.performClick();
        assertEquals("▲", main.languageArrow.getText().toString());
        click(main.activity.getWindow().getDecorView(), "中文");
        assertEquals("zh", Diagnostics.getLanguageOverride());
        assertEquals("设置", main.titleView.getText().toString());
        assertEquals("中文", main.languageValue.getText().toString());
        assertEquals("▼", main.languageArrow.getText().toString());
        row.performClick();
        click(main.activity.getWindow().getDecorView(), "跟随系统");
        assertEquals("", Diagnostics.getLanguageOverride());
        assertEquals("Settings", main.titleView.getText().toString());
        row.performClick();
        click(main.activity.getWindow().getDecorView(), main.activity.getString(com.xuetang.xt.R.string.cancel));
        assertEquals("▼", main.languageArrow.getText().toString());
        assertEquals("", Diagnostics.getLanguageOverride());
    }

    /** The version check asks the server on its own thread and offers the newer release; an unreachable server gives its error. */
    @Test
    public void versionCheckOffersTheNewerRelease() throws Exception {
        MainView main = ScreenTest.start();
        main.settingsTab.performClick();
        main.updateButton.performClick();
        assertFalse(main.updateButton.isEnabled());
        assertEquals(main.localize("checkingUpdate"), main.updateButton.getText().toString());
        Host.idleUntil(() -> main.updateButton.isEnabled());
        assertEquals(main.localize("checkUpdate"), main.updateButton.getText().toString());
        assertTrue(Host.screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
        ShadowDialog.getLatestDialog().dismiss();

        Host.offline(() -> {
            main.updateButton.performClick();
            Host.idleUntil(() -> main.updateButton.isEnabled());
        });
        assertTrue(toast(), toast().length() > 0);
    }

    /** The mine page shows the signed-up user; logging out brings the login screen back over a signed-out page. */
    @Test
    public void logoutBringsTheLoginBack() {
        MainView main = ScreenTest.start();
        main.mineTab.performClick();
        String account = main.accountNameView.getText().toString();
        assertTrue(account, account.startsWith("screen"));
        assertEquals("账号：" + account, main.accountSubView.getText().toString());
        main.logoutButton.performClick();
        confirm();
        Host.idleUntil(() -> LoginGate.activeDialog != null && LoginGate.activeDialog.dialog.isShowing());
        assertEquals("未登录", main.accountNameView.getText().toString());
        assertFalse(main.logoutButton.isEnabled());
    }

    /** An empty log only toasts; a log uploads to the server, plain or marked as a fault, and the count shows; a failure gives its error. */
    @Test
    public void diagnosticLogUploads() throws Exception {
        MainView main = ScreenTest.start();
        main.mineTab.performClick();
        main.uploadLogButton.performClick();
        idle();
        assertEquals("暂无本地诊断日志可上传", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ScreenTest.sensor("SN22222222", System.currentTimeMillis() - 60_000L);
        main.settingsTab.performClick();
        click(main, "重新连接传感器");
        Host.idleUntil(() -> {
            main.mineTab.performClick();
            return !"暂无本地诊断日志".contentEquals(main.logStatusView.getText());
        });
        click(main, "上传并标记为故障");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("ERROR"));
        confirm();
        assertFalse(main.uploadLogButton.isEnabled());
        Host.idleUntil(() -> main.uploadLogButton.isEnabled());
        assertTrue(toast(), toast().startsWith("诊断日志已上传（"));

        Host.offline(() -> {
            main.uploadLogButton.performClick();
            confirm();
            Host.idleUntil(() -> main.uploadLogButton.isEnabled());
        });
        assertTrue(toast(), !toast().startsWith("诊断日志已上传"));
    }
}
