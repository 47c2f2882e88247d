package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppSession;
import unnamed.HelpOverlay;
import unnamed.LocalScanner;

/** The menu (the menu key, its entries, the one Back stack) and the screens only it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    static int accounts;

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    /** The session is kept in the app's static store: the next test of this JVM starts signed out. */
    @After
    public void logOut() {
        AppSession.getInstance(RuntimeEnvironment.getApplication()).clearSession();
    }

    static MainActivity start() {
        Host.grantPermissions();
        MainActivity activity = Host.launch();
        Host.signUp("menu" + accounts++, "secret1");
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the menu key and taps the entry with this text. */
    static void menu(MainActivity activity, String entry) {
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        tap(activity.menu, entry);
    }

    static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The shown view with this text, the topmost first. */
    static View view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        for (int i = root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void tap(View root, String text) {
        View view = view(root, text);
        if (view == null) throw new AssertionError("not shown: " + text + "\n" + Host.screen(root));
        view.performClick();
        idle();
    }

    /** The shown text field. */
    static EditText field(View root) {
        if (root instanceof EditText && root.isShown()) return (EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The menu key opens the menu; a help page lies over it; Back closes one at a time, then ends the app. */
    @Test
    public void menuHelpAndBack() {
        MainActivity activity = start();
        menu(activity, "Sensor information.");
        View help = (View) HelpOverlay.overlayRef.get();
        assertEquals("Sensor information.", ((TextView) HelpOverlay.textRef.get()).getText().toString());
        assertTrue(help.isShown());
        assertFalse(activity.mainView.isShown());
        back(activity);
        assertFalse(help.isShown());
        assertTrue(activity.mainView.isShown());
        assertTrue(activity.menu.isShown());
        back(activity);
        assertFalse(activity.menu.isShown());
        // The menu key closes an open menu too, and takes its Back entry with it.
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(activity.menu.isShown());
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertFalse(activity.menu.isShown());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /** The label grid: a label's name, insulin type, weight, deletion and the IOB switch; OK closes the grid. */
    @Test
    public void labelGridEditsALabel() {
        MainActivity activity = start();
        String first = Natives.getLabels().get(0);
        menu(activity, "Shortcuts");
        tap(content(activity), first);
        EditText name = field(content(activity));
        assertEquals(first, name.getText().toString());
        name.setText("Breakfast");
        tap(content(activity), "Save");
        assertEquals("Breakfast", Natives.getLabels().get(0));
        assertNotNull(view(content(activity), "Breakfast"));
        // Cancel leaves the name.
        tap(content(activity), "Breakfast");
        field(content(activity)).setText("Lunch");
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.cancel));
        assertEquals("Breakfast", Natives.getLabels().get(0));
        // The insulin type of a label.
        tap(content(activity), "Aspart");
        tap(content(activity), "Lispro");
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        assertEquals(3, Natives.getInsulinType(0));
        assertNotNull(view(content(activity), "Lispro"));
        // The weight of the last label (its cell is the topmost "1").
        int last = Natives.getLabels().size() - 1;
        tap(content(activity), "1");
        assertNotNull(view(content(activity), Natives.getLabels().get(last)));
        field(content(activity)).setText("2.5");
        tap(content(activity), "Save");
        assertEquals(2.5f, Natives.getweight(last), 0f);
        assertNotNull(view(content(activity), "2.5"));
        // Delete in the weight editor offers the last label but one.
        String offered = Natives.getLabels().get(last - 1);
        tap(content(activity), "2.5");
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.delete));
        assertNotNull(view(dialog().getWindow().getDecorView(), offered));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(Natives.getLabels().contains(offered));
        assertNull(view(content(activity), offered));
        boolean iob = Natives.getIOB();
        tap(content(activity), "IOB");
        assertEquals(!iob, Natives.getIOB());
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        assertNull(view(content(activity), "Breakfast"));
        back(activity);
        assertFalse(activity.menu.isShown());
    }

    /** The profile entry lists the authentication profiles; choosing one stores it. */
    @Test
    public void profileMenuStoresTheProfile() {
        MainActivity activity = start();
        menu(activity, "认证配置");
        Spinner spinner = (Spinner) view(dialog().getWindow().getDecorView(), Natives.getProfiles()[Natives.getProfile()]).getParent();
        spinner.setSelection(1);
        idle();
        assertEquals(1, Natives.getProfile());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        back(activity);
        assertFalse(activity.menu.isShown());
    }

    /** The mirror entry asks first, then scans the other phone's code. */
    @Test
    public void mirrorConnectionScansTheOtherPhone() {
        MainActivity activity = start();
        menu(activity, "Mirror connection");
        assertNotNull(view(dialog().getWindow().getDecorView(), activity.getString(com.xuetang.xt.R.string.QRmirror)));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LocalScanner.REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        back(activity);
    }

    /** The diagnostics entry closes the menu and opens the main screen's Bluetooth diagnostics. */
    @Test
    public void diagnosticsEntryOpensThePanel() {
        MainActivity activity = start();
        menu(activity, "Diagnostics");
        assertFalse(activity.menu.isShown());
        assertNotNull(view(activity.mainView, "蓝牙诊断"));
    }
}
