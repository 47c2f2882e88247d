/*
 * Checks under Robolectric that launching the app shows the home tab behind an open login dialog,
 * and that signing up then shows the home page text; Host's server is started once before any
 * test.
 */
package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginGate;
import unnamed.WebStateJson;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** The launcher start shows MainView's home page behind the login gate, and the home page after sign-up. */
    @Test
    public void startShowsHomePageBehindTheLogin() {
        MainActivity activity = Host.launch();
        MainView main = (MainView) WebStateJson.hostRef.get();
        assertNotNull(main);
        assertEquals("home", main.currentTab);
        // Waits for the gate to set its dialog, since the dialog may not exist right after launch.
        Host.idleUntil(() -> LoginGate.activeDialog != null);
        assertTrue(LoginGate.activeDialog.dialog.isShowing());
        Host.signUp("starter", "secret1");
        // The message holds the whole window's screen text and is shown only when the check fails.
        assertTrue(Host.screen(activity.getWindow().getDecorView()), Host.screen(main).contains("扫码添加设备"));
    }
}
