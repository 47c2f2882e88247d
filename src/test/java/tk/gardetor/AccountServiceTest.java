package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AuthDialog;
import unnamed.DialogManager;
import unnamed.FullScreenDialog;
import unnamed.LoginGate;

/** The server gate while the service is unavailable or cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer("-Dservice.available=false");
    }

    @Before
    public void freshProcess() {
        AccountTest.freshStatics();
    }

    /** The block screen shows the server's texts before any login; neither Back nor a retry passes it. */
    @Test
    public void unavailableServiceBlocksTheApp() {
        Host.launch();
        Host.idleUntil(() -> DialogManager.blockDialog != null);
        FullScreenDialog block = DialogManager.blockDialog;
        Dialog shown = (Dialog) block.dialog;
        String text = Host.screen(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("服务暂停") && text.contains("系统维护中，请稍后再试。"));
        assertNull(LoginGate.activeDialog);
        AccountTest.pressBack(shown);
        assertTrue(shown.isShowing());
        // No idle after the click: the retry's fetch is to be seen running.
        Host.clickTarget(shown.getWindow().getDecorView(), "重试").performClick();
        assertTrue(DialogManager.fetching.get());
        Host.idleUntil(() -> !DialogManager.fetching.get());
        Host.idle();
        assertSame(block, DialogManager.blockDialog);
        assertTrue(shown.isShowing());
        assertNull(LoginGate.activeDialog);
    }

    /** With no answer from the server the gate falls back to the login screen, which tells the network error. */
    @Test
    public void unreachableServerLeavesTheLoginGate() throws Exception {
        Host.offline(() -> {
            Host.launch();
            AuthDialog login = AccountTest.login();
            assertNull(DialogManager.blockDialog);
            AccountTest.submit(login, "offline", "secret1", "");
            assertEquals("网络请求失败，请检查网络与服务器地址", login.errorView.getText().toString());
            assertTrue(login.dialog.isShowing());
        });
    }
}
