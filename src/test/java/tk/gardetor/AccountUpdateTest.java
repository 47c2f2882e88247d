/*
 * Covers the forced-update dialog against a local server whose release code and minimum are both
 * 29784100 and whose file is 20000 seeded random bytes. Each test resets statics through
 * AccountTest.freshStatics. One test follows the gate's own UpdateDialog from download to
 * installer intent and compares the installed bytes with the served array. The other builds
 * UpdateDialogs directly from hand-made release JSON to drive a checksum failure, an HTTP 404 and
 * a refused connection.
 */
package tk.gardetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountStatus;
import unnamed.DialogManager;
import unnamed.LoginGate;
import unnamed.UpdateDialog;

/** The server gate's forced update: UpdateDialog downloads the release, checks it and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpdateTest {
    /**
     * Served as the release file and later compared byte for byte with what the installer intent
     * points at.
     */
    static final byte[] release = new byte[20000];

    @BeforeClass
    public static void server() throws Exception {
        // The fixed seed 7 gives the same bytes on every run; they are filled before the file is
        // written.
        new Random(7).nextBytes(release);
        File apk = File.createTempFile("release", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), release);
        // These settings only apply if this class starts the JVM's server first.
        Host.startServer("-Drelease.code=29784100", "-Drelease.min=29784100", "-Drelease.name=2.1", "-Drelease.file=" + apk);
    }

    @Before
    public void freshProcess() {
        AccountTest.freshStatics();
    }

    static UpdateDialog forcedDialog() {
        // Both the field and its inner dialog must be set, because callers use .dialog right away.
        Host.idleUntil(() -> DialogManager.forcedDialog != null && DialogManager.forcedDialog.dialog != null);
        return DialogManager.forcedDialog;
    }

    /** Before the login, a build under release.min must update: download, SHA-256 check, installer; retry asks again. */
    @Test
    public void forcedUpdateIsDownloadedAndInstalled() throws Exception {
        MainActivity activity = Host.launch();
        UpdateDialog dialog = forcedDialog();
        View screen = dialog.dialog.getWindow().getDecorView();
        assertTrue(Host.screen(screen), Host.screen(screen).contains("最新版本 2.1 (29784100)"));
        assertNull(LoginGate.activeDialog);
        AccountTest.pressBack(dialog.dialog);
        assertTrue(dialog.dialog.isShowing());
        Host.click(screen, "立即升级");
        // busy clears once the download and check have ended, whichever way they ended.
        Host.idleUntil(() -> !dialog.busy.get());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.xuetang.xt.fileprovider/updates/update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver resolves the provider Uri to the downloaded file.
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(release, in.readAllBytes());
        }
        assertEquals("已打开安装界面，请完成安装", dialog.messageView.getText().toString());
        Host.click(screen, "重新检查");
        // Checking again builds a new UpdateDialog and leaves the old one's dialog field null.
        UpdateDialog again = forcedDialog();
        assertNotSame(dialog, again);
        assertNull(dialog.dialog);
        assertTrue(again.dialog.isShowing());
    }

    /** A release whose SHA-256 differs, an HTTP error and an unreachable address open no installer; the dialog shows the failure in red. */
    @Test
    public void failedDownloadsOpenNoInstaller() throws Exception {
        MainActivity activity = Host.launch();
        String url = forcedDialog().info.latestRelease.url;
        int closed = Host.freePort();
        // Rows are URL, sha256 and expected toast: "00ff" cannot match the release digest,
        // ".missing" makes the server answer 404, and the free port refuses the connection, so
        // that row checks no toast text.
        String[][] cases = {{url, "00ff", "安装包校验失败，请重试"}, {url + ".missing", null, "下载失败 HTTP 404"},
            {"http://127.0.0.1:" + closed + "/app.apk", null, null}};
        for (String[] entry : cases) {
            JSONObject release = new JSONObject().put("version_name", "2.1").put("download_url", entry[0]).put("sha256", entry[1]);
            UpdateDialog dialog = new UpdateDialog(activity, new AccountStatus(new JSONObject().put("latest_release", release)), null, false);
            dialog.show();
            dialog.confirmButton.performClick();
            Host.idleUntil(() -> !dialog.busy.get());
            // Runs any tasks posted when the download ended, before the checks read the views.
            Host.idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            if (entry[2] != null) assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, dialog.progressBar.getVisibility());
            assertNotEquals("正在下载…", dialog.messageView.getText().toString());
            assertEquals(Color.rgb(200, 60, 80), dialog.messageView.getCurrentTextColor());
            assertTrue(dialog.confirmButton.isEnabled());
            // Dismissed so each case starts with only its own dialog.
            dialog.dismissDialog();
        }
        // None of the failed cases leaves a downloaded file in the update cache.
        assertFalse(new File(activity.getCacheDir(), "platform_updates/update.apk").exists());
    }
}
