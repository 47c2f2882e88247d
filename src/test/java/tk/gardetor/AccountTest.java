/*
 * Drives the login gate, login screen, stored session, disabled-account block and feedback form
 * through Robolectric against a local server started by Host. Each test begins with freshStatics,
 * which resets the app's static fields so the test behaves like a new process. The helpers
 * pressBack, login, submit and freshStatics are shared with AccountServiceTest and
 * AccountUpdateTest. Because Host.startServer returns at once when a server already runs in this
 * JVM, the server's settings come from whichever test class started it first.
 */
package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.Host.click;
import static tk.gardetor.Host.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSession;
import unnamed.AuthDialog;
import unnamed.DialogManager;
import unnamed.FeedbackView;
import unnamed.FullScreenDialog;
import unnamed.MultiRoleHolder;
import unnamed.LoginGate;
import unnamed.SupportApiClient;

/** The login gate, the login screen, the stored session, a disabled account and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void server() throws Exception {
        // The accounts.disabled setting only applies if this class starts the server first, and
        // disabledAccountIsBlocked relies on the account named "blocked" being disabled.
        Host.startServer("-Daccounts.disabled=blocked");
    }

    /** What a new process of the app starts with: no cached session store, dialogs or Back handlers. */
    @Before
    public void freshProcess() {
        freshStatics();
    }

    static void freshStatics() {
        // Waits before clearing, so that a server-gate fetch left running by the previous test has
        // finished before the fields below are reset.
        Host.idleUntil(() -> !DialogManager.fetching.get());
        Host.grantPermissions();
        MultiRoleHolder.instance = null;
        AppSession.instance = null;
        LoginGate.activeDialog = null;
        DialogManager.blockDialog = null;
        DialogManager.forcedDialog = null;
        DialogManager.lastShowTime = 0;
        DialogManager.lastStatus = "NONE";
        FeedbackView.current = null;
        // The handler list is static, so without clearing it the handlers registered by earlier
        // tests' activities would stay in it.
        MainActivity.backHandlers.clear();
    }

    /** Back as the system delivers it to the window on top. */
    static void pressBack(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        // Both the down and the up event go to the dialog's decor view, so the dialog's own key
        // handling sees a full Back press rather than the activity's onBackPressed.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static AuthDialog login() {
        // Both the gate's field and its inner dialog must be set, because callers use .dialog
        // right away.
        Host.idleUntil(() -> LoginGate.activeDialog != null && LoginGate.activeDialog.dialog != null);
        return LoginGate.activeDialog;
    }

    /** Fills the login screen in its present mode, submits, and waits for the answer. */
    static void submit(AuthDialog dialog, String account, String password, String confirm) {
        dialog.accountInput.setText(account);
        dialog.passwordInput.setText(password);
        // The confirm field is filled even in login mode; the caller must have put the screen in
        // the wanted mode beforehand.
        dialog.confirmPasswordInput.setText(confirm);
        dialog.submitButton.performClick();
        // Waiting on the loading flag makes the error text that callers read afterwards be the
        // answer to this submit.
        Host.idleUntil(() -> !dialog.loading);
    }

    static SharedPreferences session(Context context) {
        // This store holds the token and expires_at_ms that storedSessionLastsUntilItExpires reads
        // and edits.
        return context.getSharedPreferences("platform_session_fallback", Context.MODE_PRIVATE);
    }

    /** Start, Back, a rotation and a change of language leave the login screen in place; signing up passes it for good. */
    @Test
    public void loginGateHoldsUntilSignUp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AuthDialog first = login();
        pressBack(first.dialog);
        assertTrue(first.dialog.isShowing());
        assertFalse(controller.get().isFinishing());
        // Recreate destroys and rebuilds the activity; the next line waits until the gate has
        // replaced the old AuthDialog, whose dialog field is expected to be null afterwards.
        controller.recreate();
        Host.idleUntil(() -> LoginGate.activeDialog != first);
        AuthDialog second = login();
        assertTrue(second.dialog.isShowing());
        assertNull(first.dialog);
        ((View) second.languageLabel.getParent()).performClick();
        click(second.container, "中文");
        // Advancing the clock by 100 ms runs delayed tasks, so the relabelled switch button can be
        // checked.
        Host.idleFor(100L);
        assertTrue(second.dialog.isShowing());
        assertEquals("没有账号？去注册", second.switchButton.getText().toString());
        Host.signUp("gatekeeper", "secret1");
        // Once signed up, Back reaches the activity and finishes it, which shows the gate no
        // longer holds Back.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    /** A stored session survives a restart of the activity; once its expiry is past the login is back. */
    @Test
    public void storedSessionLastsUntilItExpires() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.signUp("keeper", "secret1");
        String token = MultiRoleHolder.getInstance(controller.get()).getToken();
        controller.recreate();
        // Waits for the gate's fetch and drains the looper, so that a login screen would already
        // be showing if the session had not survived.
        Host.idleUntil(() -> !DialogManager.fetching.get());
        Host.idle();
        assertNull(LoginGate.activeDialog);
        assertEquals(token, session(controller.get()).getString("token", null));
        // commit writes synchronously, so the past expiry (now minus 1 ms) is stored before the
        // recreate reads it.
        session(controller.get()).edit().putLong("expires_at_ms", System.currentTimeMillis() - 1).commit();
        controller.recreate();
        assertTrue(login().dialog.isShowing());
    }

    /** The login screen's checks and the server's refusals show on it; a good login stores the session and closes it. */
    @Test
    public void loginScreenShowsErrorsAndLogsIn() throws Exception {
        MainActivity activity = Host.launch();
        AuthDialog dialog = login();
        // Rows are account, password and expected error: "" is empty, "ab" has 2 characters (under
        // 3), "12345" has 5 (under 6), and the last row is refused by the server.
        String[][] refused = {{"", "secret1", "Please enter account"}, {"ab", "secret1", "Account must be 3–32 characters"},
            {"alice", "12345", "Password must be at least 6 characters"}, {"nobody", "secret1", "账号或密码错误"}};
        for (String[] entry : refused) {
            submit(dialog, entry[0], entry[1], "");
            // The account is used as the failure message, which names the row that failed.
            assertEquals(entry[0], entry[2], dialog.errorView.getText().toString());
            assertTrue(dialog.submitButton.isEnabled());
        }
        // Switches to sign-up mode, where the differing confirm password is refused.
        dialog.switchButton.performClick();
        submit(dialog, "alice", "secret1", "secret2");
        assertEquals("Passwords do not match", dialog.errorView.getText().toString());
        // signUp finds registerMode already on and does not toggle it back.
        Host.signUp("alice", "secret1");
        MainView main = activity.mainView;
        main.showTab("mine");
        main.logoutButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AuthDialog again = login();
        again.switchButton.performClick();
        // Signing up an account that already exists is refused by the server.
        submit(again, "alice", "other12", "other12");
        assertEquals("账号已存在", again.errorView.getText().toString());
        // Switches back to login mode for the wrong and the right password.
        again.switchButton.performClick();
        submit(again, "alice", "wrong12", "");
        assertEquals("账号或密码错误", again.errorView.getText().toString());
        submit(again, "alice", "secret1", "");
        assertNull(LoginGate.activeDialog);
        // A successful login clears both the gate's field and the old screen's dialog field.
        assertNull(again.dialog);
        main.showTab("mine");
        assertNotNull(MultiRoleHolder.getInstance(activity).getToken());
        // The user cache keeps the server's user record as JSON under user_json, and its nickname
        // is the account name.
        String user = activity.getSharedPreferences("platform_user_cache", Context.MODE_PRIVATE).getString("user_json", null);
        assertEquals("alice", new JSONObject(user).getString("nickname"));
        assertTrue(Host.screen(main), Host.screen(main).contains("账号：alice"));
    }

    /** The server gate finds the signed-in account disabled and blocks the app. */
    @Test
    public void disabledAccountIsBlocked() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.signUp("blocked", "secret1");
        // Waits in real time until more than 1500 ms have passed since DialogManager.lastShowTime,
        // before the pause and resume that the test relies on to run the gate again.
        Host.idleUntil(() -> System.currentTimeMillis() > DialogManager.lastShowTime + 1500);
        controller.pause().resume();
        Host.idleUntil(() -> DialogManager.blockDialog != null);
        FullScreenDialog block = DialogManager.blockDialog;
        Dialog shown = (Dialog) block.dialog;
        String text = Host.screen(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("账号已禁用") && text.contains("您的账号已被禁用，请联系客服。"));
        pressBack(shown);
        assertTrue(shown.isShowing());
    }

    /** Adds the image at file as a screenshot through the picker, as the gallery returns it. */
    static void addScreenshot(MainActivity activity, View overlay, File file) {
        click(overlay, "添加截图");
        // The screenshot button starts a chooser for a result; the test answers it with a file Uri
        // the way a gallery would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Requires an open feedback form: FeedbackView.current must not be null while the image
        // loads.
        Host.idleUntil(() -> !FeedbackView.current.loading);
    }

    /**
     * Collects EditTexts depth first in child order, which is the order the feedback tests use for
     * indices 0 to 2.
     */
    static List<EditText> inputs(View root, List<EditText> found) {
        if (root instanceof EditText) found.add((EditText) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            inputs(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    static File image(Context context, String name, int size) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // size sets the exact byte count that the size check reads: 300 and 100 are small, while 8
        // * 1024 * 1024 + 1 = 8388609 is one byte over 8 MiB.
        byte[] bytes = new byte[size];
        bytes[0] = (byte) 0x89;
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Feedback from the mine page: a report with a screenshot is sent, listed and shown in detail. */
    @Test
    public void feedbackIsSentListedAndShown() throws Exception {
        MainActivity activity = Host.launchSignedUp("reporter");
        activity.mainView.showTab("mine");
        click(activity.mainView, "问题反馈");
        View overlay = (View) FeedbackView.current.dialogView;
        click(overlay, "提交新反馈");
        // This choice is what the server later reports as type "app".
        click(overlay, "应用");
        List<EditText> fields = inputs(overlay, new ArrayList<>());
        fields.get(0).setText("Crash at start");
        fields.get(1).setText("It closes after the logo");
        fields.get(2).setText("reporter@example.com");
        addScreenshot(activity, overlay, image(activity, "shot.png", 300));
        assertNotNull(find(overlay, "截图：1 / 9"));
        click(overlay, "提交");
        // After submitting, waits until the list page shows with the new title on it.
        Host.idleUntil(() -> find(overlay, "我的反馈") != null && find(overlay, "Crash at start") != null);
        ((View) find(overlay, "Crash at start").getParent()).performClick();
        Host.idleUntil(() -> find(overlay, "反馈详情") != null);
        String detail = Host.screen(overlay);
        assertTrue(detail, detail.contains("It closes after the logo") && detail.contains("待处理") && detail.contains("暂无管理员回复"));
        // Reads the list straight from the server to check the sent type, contact and image
        // references against the form's own screenshot list.
        JSONObject sent = new SupportApiClient(2, activity).fetchFeedbackList().get(0);
        assertEquals("app", sent.getString("type"));
        assertEquals("reporter@example.com", sent.getString("contact"));
        assertEquals(FeedbackView.current.screenshots, List.of(sent.getJSONArray("images").getString(0)));
        activity.onBackPressed();
        // Back both removes the overlay from its parent and clears FeedbackView.current.
        assertNull(overlay.getParent());
        assertNull(FeedbackView.current);
    }

    /** The feedback form refuses what is missing, an image over 8 MiB and a tenth screenshot. */
    @Test
    public void feedbackFormRefusesWhatItMust() throws Exception {
        MainActivity activity = Host.launchSignedUp("checker");
        activity.mainView.showTab("mine");
        click(activity.mainView, "问题反馈");
        View overlay = (View) FeedbackView.current.dialogView;
        click(overlay, "我的反馈");
        // A new account first sees the empty list text; Back on that page returns to the start of
        // the form.
        Host.idleUntil(() -> find(overlay, "还没有反馈记录") != null);
        click(overlay, "返回");
        click(overlay, "提交新反馈");
        TextView message = (TextView) FeedbackView.current.messageView;
        List<EditText> fields = inputs(overlay, new ArrayList<>());
        // With every field empty, the title is checked first, then the description.
        click(overlay, "提交");
        assertEquals("请填写标题", message.getText().toString());
        fields.get(0).setText("Title only");
        click(overlay, "提交");
        assertEquals("请填写详细描述", message.getText().toString());
        // An image over the limit is refused and is not counted.
        addScreenshot(activity, overlay, image(activity, "huge.png", 8 * 1024 * 1024 + 1));
        assertEquals("图片过大（上限 8MB）", message.getText().toString());
        File small = image(activity, "small.png", 100);
        // Nine small images fill the form to 9 / 9, so the tenth click starts no picker and shows
        // the limit message.
        for (int i = 1; i <= 9; i++) addScreenshot(activity, overlay, small);
        assertNotNull(find(overlay, "截图：9 / 9"));
        click(overlay, "添加截图");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("最多 9 张截图", message.getText().toString());
        // None of the refused attempts reached the server.
        assertEquals(0, new SupportApiClient(2, activity).fetchFeedbackList().size());
    }
}
