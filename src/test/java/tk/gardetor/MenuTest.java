package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.Host.click;
import static tk.gardetor.Host.confirm;
import static tk.gardetor.Host.find;
import static tk.gardetor.Host.idle;
import static tk.gardetor.Host.pressMenuKey;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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

    @After
    public void logOut() {
        Host.clearSession();
    }

    static MainActivity start() {
        return Host.launchSignedUp("menu" + accounts++);
    }

    /** Presses the menu key and taps the entry with this text. */
    static void menu(MainActivity activity, String entry) {
        pressMenuKey(activity);
        click(activity.menu, entry);
    }

    static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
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
        pressMenuKey(activity);
        assertTrue(activity.menu.isShown());
        pressMenuKey(activity);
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
        click(content(activity), first);
        EditText name = field(content(activity));
        assertEquals(first, name.getText().toString());
        name.setText("Breakfast");
        click(content(activity), "Save");
        assertEquals("Breakfast", Natives.getLabels().get(0));
        assertNotNull(find(content(activity), "Breakfast"));
        // Cancel leaves the name.
        click(content(activity), "Breakfast");
        field(content(activity)).setText("Lunch");
        click(content(activity), activity.getString(com.xuetang.xt.R.string.cancel));
        assertEquals("Breakfast", Natives.getLabels().get(0));
        // The insulin type of a label.
        click(content(activity), "Aspart");
        click(content(activity), "Lispro");
        click(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        assertEquals(3, Natives.getInsulinType(0));
        assertNotNull(find(content(activity), "Lispro"));
        // The weight of the last label (its cell is the topmost "1").
        int last = Natives.getLabels().size() - 1;
        click(content(activity), "1");
        assertNotNull(find(content(activity), Natives.getLabels().get(last)));
        field(content(activity)).setText("2.5");
        click(content(activity), "Save");
        assertEquals(2.5f, Natives.getweight(last), 0f);
        assertNotNull(find(content(activity), "2.5"));
        // Delete in the weight editor offers the last label but one.
        String offered = Natives.getLabels().get(last - 1);
        click(content(activity), "2.5");
        click(content(activity), activity.getString(com.xuetang.xt.R.string.delete));
        assertNotNull(find(dialog().getWindow().getDecorView(), offered));
        confirm();
        assertFalse(Natives.getLabels().contains(offered));
        assertNull(find(content(activity), offered));
        boolean iob = Natives.getIOB();
        click(content(activity), "IOB");
        assertEquals(!iob, Natives.getIOB());
        click(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        assertNull(find(content(activity), "Breakfast"));
        back(activity);
        assertFalse(activity.menu.isShown());
    }

    /** The profile entry lists the authentication profiles; choosing one stores it. */
    @Test
    public void profileMenuStoresTheProfile() {
        MainActivity activity = start();
        menu(activity, "认证配置");
        Spinner spinner = (Spinner) find(dialog().getWindow().getDecorView(), Natives.getProfiles()[Natives.getProfile()]).getParent();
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
        assertNotNull(find(dialog().getWindow().getDecorView(), activity.getString(com.xuetang.xt.R.string.QRmirror)));
        confirm();
        assertEquals(LocalScanner.REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        back(activity);
    }

    /** The diagnostics entry closes the menu and opens the main screen's Bluetooth diagnostics. */
    @Test
    public void diagnosticsEntryOpensThePanel() {
        MainActivity activity = start();
        menu(activity, "Diagnostics");
        assertFalse(activity.menu.isShown());
        assertNotNull(find(activity.mainView, "蓝牙诊断"));
    }
}
