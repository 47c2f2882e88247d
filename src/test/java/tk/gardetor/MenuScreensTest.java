/*
 * Opens the menu's older screens in a started MainActivity and checks what they change: native
 * settings, registered receivers and components, scheduled alarms and text contrast. Most tests go
 * through MenuTest's start, menu, content, field and back helpers, and afterHelp dismisses the
 * help these screens show first. assertReadable walks a view tree recursively, comparing each
 * text's colour with the first opaque background found up its parents. The server starts once per
 * class and the session is cleared after each test.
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
import static tk.gardetor.Host.idle;
import static tk.gardetor.MenuTest.back;
import static tk.gardetor.MenuTest.content;
import static tk.gardetor.MenuTest.field;
import static tk.gardetor.MenuTest.menu;
import static tk.gardetor.MenuTest.start;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.util.Calendar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.google.android.gms.wearable.MessageEvent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DeviceMessageReceiver;
import unnamed.WatchState;

/** The older screens the menu reaches after their help: statistics, watch, Wear OS, reminders. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @After
    public void logOut() {
        // Clears the session so the next test's start does not see this test's login.
        Host.clearSession();
    }

    /** Opens the menu entry, then closes its help with the help's OK button. */
    static void afterHelp(MainActivity activity, String entry) {
        // The entry shows its help first; OK closes it and leaves the screen itself in content.
        menu(activity, entry);
        click(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
    }

    /** Statistics: the days typed on the app's keypad are analysed and shown until Close; or the summary graph. */
    @Test
    public void statisticsOfTypedDays() {
        MainActivity activity = start();
        afterHelp(activity, "Statistics of the glucose values.");
        click(content(activity), "Days");
        // Days brings up the app's own keypad view rather than a system input method.
        View keypad = activity.inputState.inputMethod.view;
        assertTrue(keypad.isShown());
        // The field starts with the number of days the natives currently analyse.
        assertEquals(String.valueOf(Natives.getAnalysedays()), field(content(activity)).getText().toString());
        field(content(activity)).setText("");
        click(keypad, "0");
        click(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        // A count of 0 is refused; the toast quotes the typed value after an apostrophe, followed
        // by the invaliddays text.
        assertEquals("'0" + activity.getString(com.xuetang.xt.R.string.invaliddays), ShadowToast.getTextOfLatestToast());
        // The keypad's erase key removes the 0 before 21 is typed.
        click(keypad, "\u232b");
        click(keypad, "2");
        click(keypad, "1");
        assertEquals("21", field(content(activity)).getText().toString());
        click(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        // OK with a valid count stores it in the natives, switches the curve to statistics and
        // hides the keypad.
        assertEquals(21, Natives.getAnalysedays());
        assertTrue(activity.curve.showingStats);
        assertFalse(keypad.isShown());
        click(content(activity), "Close");
        assertFalse(activity.curve.showingStats);
        // The summary graph instead: Back leaves it first, then the menu.
        click(activity.menu, "Statistics of the glucose values.");
        // The menu is still shown, so the entry reopens, again behind its help.
        click(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        click(content(activity), "Summary");
        // The summary graph has no Days button, which tells it apart from the statistics form.
        assertNull(find(content(activity), "Days"));
        // The first Back leaves the summary graph and shows the menu again; the second closes the
        // menu.
        back(activity);
        assertTrue(activity.menu.isShown());
        back(activity);
        assertFalse(activity.menu.isShown());
    }

    /** Each text under root, the main screen's and buttons aside, contrasts 4.5:1 at least with the nearest opaque background behind it. */
    static void assertReadable(View root) {
        // Hidden views and anything under MainView are skipped together with their children, so
        // the main screen's own views are never checked.
        if (!root.isShown() || root instanceof MainView) return;
        // Only non-empty texts are measured; plain Buttons are passed over, while CompoundButtons
        // such as checkboxes and switches are still measured.
        if (root instanceof TextView && ((TextView) root).length() > 0 && (!(root instanceof Button) || root instanceof CompoundButton)) {
            int back = 0;
            // back starts at 0 with alpha 0, so the walk always runs at least once and goes up the
            // parents until an opaque colour is found. A ColorDrawable gives its colour, a
            // BitmapDrawable its top-left pixel, and other drawables are passed over; a
            // translucent colour is replaced by the next ancestor's, not blended: a 0x80FFFFFF
            // child under a 0xFF000000 parent ends with black.
            for (View view = root; Color.alpha(back) < 255; view = (View) view.getParent()) {
                Drawable drawable = view.getBackground();
                if (drawable instanceof ColorDrawable) back = ((ColorDrawable) drawable).getColor();
                else if (drawable instanceof BitmapDrawable) back = ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
            }
            // ColorUtils.calculateContrast rejects a background that is not opaque, which is why
            // the walk runs until alpha reaches 255; black on white gives 21.
            double ratio = ColorUtils.calculateContrast(((TextView) root).getCurrentTextColor(), back);
            assertTrue(((TextView) root).getText() + ": " + ratio, ratio >= 4.5);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) assertReadable(((ViewGroup) root).getChildAt(i));
        }
    }

    /** The older screens' texts stand out from their backgrounds: the menu, a help and the watch panel. */
    @Test
    public void olderScreensAreReadable() {
        MainActivity activity = start();
        menu(activity, "Watch connection.");
        assertNotNull(find(content(activity), activity.getString(com.xuetang.xt.R.string.watchinfo)));
        // Checks the watch screen's help first, then, after OK and the menu key, the menu itself.
        assertReadable(content(activity));
        click(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        Host.pressMenuKey(activity);
        assertReadable(content(activity));
    }

    /** The watch panel: the Garmin link listens to ConnectIQ's broadcasts; the watch menu sets the watch app's id and dark mode. */
    @Test
    public void watchPanelLinksGarmin() {
        MainActivity activity = start();
        afterHelp(activity, "Watch connection.");
        click(content(activity), "Garmin");
        WatchState watch = Applic.app.watch;
        assertTrue(watch.active);
        DeviceMessageReceiver receiver = null;
        // The receiver registered by the Garmin toggle is picked out among all the application's
        // receivers by its type.
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof DeviceMessageReceiver) receiver = (DeviceMessageReceiver) wrapper.getBroadcastReceiver();
        }
        assertEquals(1, receiver.kind);
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent("com.garmin.android.connectiq.INCOMING_MESSAGE")));
        // A second click on Garmin turns the link off again.
        click(content(activity), "Garmin");
        assertFalse(watch.active);
        // The "..." button opens the watch menu, where ID leads to the field for the watch app's
        // id.
        click(content(activity), "...");
        click(content(activity), "ID");
        click(content(activity), activity.getString(com.xuetang.xt.R.string.defaultname));
        field(content(activity)).setText("my-watch-app-0F");
        click(content(activity), activity.getString(com.xuetang.xt.R.string.save));
        // The assertion pins the exact id the natives hold after saving this typed text, which is
        // not the text itself.
        assertEquals("-ac-a-0F", Natives.getgarminid());
        // Dark mode flips whatever state the natives had, so only the inversion is checked.
        boolean dark = Natives.getkerfstokblack();
        click(content(activity), "Dark mode");
        assertEquals(!dark, Natives.getkerfstokblack());
        // The first Close leaves the watch menu for the watch panel, which still shows Garmin; the
        // second closes the panel.
        click(content(activity), "Close");
        assertNotNull(find(content(activity), "Garmin"));
        click(content(activity), "Close");
        assertNull(find(content(activity), "Garmin"));
        back(activity);
        assertFalse(activity.menu.isShown());
    }

    /** The Wear OS toggle enables the message receiver and makes the sender; a watch that speaks is paired. */
    @Test
    public void wearOsToggleEnablesTheReceiver() {
        MainActivity activity = start();
        afterHelp(activity, "Watch connection.");
        ComponentName receiver = new ComponentName(activity, MessageReceiver.class);
        PackageManager packages = activity.getPackageManager();
        View help = find(content(activity), activity.getString(com.xuetang.xt.R.string.helpname));
        // The help button only appears while Wear OS is on.
        assertNull(help);
        click(content(activity), "Wear OS");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(receiver));
        assertNotNull(MessageSender.instance);
        assertNotNull(find(content(activity), activity.getString(com.xuetang.xt.R.string.helpname)));
        // A message on /hello from node watch1, delivered straight to the service, marks the phone
        // as paired in the wear preferences.
        MessageReceiver service = Robolectric.setupService(MessageReceiver.class);
        service.onMessageReceived(new MessageEvent() {
            public byte[] getData() { return new byte[0]; }
            public String getPath() { return "/hello"; }
            public int getRequestId() { return 1; }
            public String getSourceNodeId() { return "watch1"; }
        });
        assertTrue(activity.getSharedPreferences("wear", Context.MODE_PRIVATE).getBoolean("paired", false));
        // Turning Wear OS off disables the receiver component again and removes its help button.
        click(content(activity), "Wear OS");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(receiver));
        assertNull(find(content(activity), activity.getString(com.xuetang.xt.R.string.helpname)));
        // The first Back leaves the watch panel, the second closes the menu.
        back(activity);
        back(activity);
        assertFalse(activity.menu.isShown());
    }

    /** Reminders: a new one is saved with its label, value and times; closing the list arms the alarm, which shows it. */
    @Test
    public void remindersAreArmed() {
        MainActivity activity = start();
        menu(activity, "数值提醒");
        // The new reminder's form shows 00:00 for both its times.
        click(content(activity), "+");
        // The end time first (the topmost of the two), then the start.
        click(content(activity), "00:00");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The end now shows 08:00, so the only 00:00 button left is the start's.
        click(content(activity), "00:00");
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        field(content(activity)).setText("4.5");
        click(content(activity), activity.getString(com.xuetang.xt.R.string.save));
        Object[] alarm = Natives.getNumAlarm(0);
        assertEquals(4.5f, (Float) alarm[0], 0f);
        // Times are stored as minutes of the day: 07:30 is 7 × 60 + 30 = 450 and 08:00 is 480;
        // element 3 indexes the label list.
        assertEquals(450, ((short[]) alarm[1])[0]);
        assertEquals(480, ((short[]) alarm[1])[1]);
        String label = Natives.getLabels().get(((short[]) alarm[1])[3]);
        assertNotNull(find(content(activity), "07:30-08:00  " + label + " 4.5"));
        // Closing the list arms the alarm for the next start of a reminder.
        back(activity);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 7);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // The expected trigger is today at 07:30, or tomorrow if that moment has passed.
        if (start.getTimeInMillis() <= System.currentTimeMillis()) start.add(Calendar.DAY_OF_MONTH, 1);
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        assertEquals(start.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        // The row opens the reminder again; Delete drops it.
        click(activity.menu, "数值提醒");
        click(content(activity), "07:30-08:00  " + label + " 4.5");
        assertEquals("4.5", field(content(activity)).getText().toString());
        click(content(activity), activity.getString(com.xuetang.xt.R.string.delete));
        assertNull(Natives.getNumAlarm(0));
        back(activity);
        // With the only reminder deleted, closing the list leaves no alarm scheduled.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        back(activity);
        assertFalse(activity.menu.isShown());
        // When the alarm goes off, the reminders that start in this minute show, and tomorrow's is armed.
        Calendar now;
        String shown;
        do {
            now = Calendar.getInstance();
            int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            // A reminder with label 1 and value 2 starts at the current minute and ends 30 minutes
            // later, wrapped at 1440: from 23:50 (1430) it ends at (1460 % 1440) = 20, that is
            // 00:20.
            Natives.setNumAlarm(1, 2f, minute, (minute + 30) % 1440);
            activity.sendBroadcast(new Intent(activity, NumAlarm.class));
            idle();
            shown = ShadowToast.getTextOfLatestToast();
            // The reminder just added is the only one, at index 0, so the next pass starts from an
            // empty list.
            Natives.delNumAlarm(0);
        } while (Calendar.getInstance().get(Calendar.MINUTE) != now.get(Calendar.MINUTE));
        assertEquals(Natives.getLabels().get(1) + " 2.0", shown);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // The next alarm is the same minute tomorrow, at second 0.
        now.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(now.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }
}
