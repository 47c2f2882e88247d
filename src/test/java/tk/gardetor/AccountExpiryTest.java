/*
 * Each test signs up, idles until the stored session has expired, then lets a request or a pause
 * and resume meet the expired token, and checks that the login dialog is showing, the token is
 * gone and the cached user JSON has been removed.
 */
package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.DialogManager;
import unnamed.FeedbackView;
import unnamed.MultiRoleHolder;

/** Sessions that the server has expired (tokens live one second here). */
@RunWith(RobolectricTestRunner.class)
public class AccountExpiryTest {
    @BeforeClass
    public static void server() throws Exception {
        // The server is started once for the whole class, so both tests sign up on the same
        // server, each with its own account name.
        Host.startServer("-Dtoken.ttl=1");
    }

    @Before
    public void freshProcess() {
        AccountTest.freshStatics();
    }

    static MainActivity signedUpAndExpired(ActivityController<MainActivity> controller, String account) {
        MainActivity activity = controller.get();
        Host.signUp(account, "secret1");
        long expiry = AccountTest.session(activity).getLong("expires_at_ms", 0L);
        // Idles until the stored expires_at_ms has passed and at least 1500 ms have gone by since
        // DialogManager last showed a dialog; a session without expires_at_ms reads as 0, and then
        // only the dialog gap is waited for.
        Host.idleUntil(() -> System.currentTimeMillis() > Math.max(expiry, DialogManager.lastShowTime + 1500));
        return activity;
    }

    static void assertSessionCleared(MainActivity activity) {
        assertTrue(AccountTest.login().dialog.isShowing());
        assertNull(MultiRoleHolder.getInstance(activity).getToken());
        assertFalse(activity.getSharedPreferences("platform_user_cache", Context.MODE_PRIVATE).contains("user_json"));
    }

    /** A 40101 reply to a request clears the session and brings the login screen back. */
    @Test
    public void expiredTokenReplyBringsTheLoginBack() {
        MainActivity activity = signedUpAndExpired(Robolectric.buildActivity(MainActivity.class).setup(), "expiring");
        activity.mainView.showTab("mine");
        Host.click(activity.mainView, "问题反馈");
        // The 我的反馈 click is the request that meets the expired token, and the toast checked below
        // is the message shown for that reply.
        Host.click((android.view.View) FeedbackView.current.dialogView, "我的反馈");
        assertSessionCleared(activity);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** The status check on resume reports the expired token, and the app clears the session. */
    @Test
    public void statusCheckClearsAnExpiredSession() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = signedUpAndExpired(controller, "resumer");
        // No click is needed here: pausing and resuming the activity is enough to start the status
        // check that finds the expired token.
        controller.pause().resume();
        assertSessionCleared(activity);
    }
}
