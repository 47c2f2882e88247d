package tk.gardetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.MenuTest.back;
import static tk.gardetor.MenuTest.content;
import static tk.gardetor.MenuTest.field;
import static tk.gardetor.MenuTest.idle;
import static tk.gardetor.MenuTest.menu;
import static tk.gardetor.MenuTest.start;
import static tk.gardetor.MenuTest.tap;
import static tk.gardetor.MenuTest.view;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.Calendar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.google.android.gms.wearable.MessageEvent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSession;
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
        AppSession.getInstance(RuntimeEnvironment.getApplication()).clearSession();
    }

    /** Opens the menu entry, then closes its help with the help's OK button. */
    static void afterHelp(MainActivity activity, String entry) {
        menu(activity, entry);
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
    }

    /** Statistics: the days typed on the app's keypad are analysed and shown until Close; or the summary graph. */
    @Test
    public void statisticsOfTypedDays() {
        MainActivity activity = start();
        afterHelp(activity, "Statistics of the glucose values.");
        tap(content(activity), "Days");
        View keypad = activity.inputState.inputMethod.view;
        assertTrue(keypad.isShown());
        assertEquals(String.valueOf(Natives.getAnalysedays()), field(content(activity)).getText().toString());
        field(content(activity)).setText("");
        tap(keypad, "0");
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        assertEquals("'0" + activity.getString(com.xuetang.xt.R.string.invaliddays), ShadowToast.getTextOfLatestToast());
        tap(keypad, "\u232b");
        tap(keypad, "2");
        tap(keypad, "1");
        assertEquals("21", field(content(activity)).getText().toString());
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        assertEquals(21, Natives.getAnalysedays());
        assertTrue(activity.curve.showingStats);
        assertFalse(keypad.isShown());
        tap(content(activity), "Close");
        assertFalse(activity.curve.showingStats);
        // The summary graph instead: Back leaves it first, then the menu.
        tap(activity.menu, "Statistics of the glucose values.");
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.ok));
        tap(content(activity), "Summary");
        assertNull(view(content(activity), "Days"));
        back(activity);
        assertTrue(activity.menu.isShown());
        back(activity);
        assertFalse(activity.menu.isShown());
    }

    /** The watch panel: the Garmin link listens to ConnectIQ's broadcasts; the watch menu sets the watch app's id and dark mode. */
    @Test
    public void watchPanelLinksGarmin() {
        MainActivity activity = start();
        afterHelp(activity, "Watch connection.");
        tap(content(activity), "Garmin");
        WatchState watch = Applic.app.watch;
        assertTrue(watch.active);
        DeviceMessageReceiver receiver = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof DeviceMessageReceiver) receiver = (DeviceMessageReceiver) wrapper.getBroadcastReceiver();
        }
        assertEquals(1, receiver.kind);
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent("com.garmin.android.connectiq.INCOMING_MESSAGE")));
        tap(content(activity), "Garmin");
        assertFalse(watch.active);
        tap(content(activity), "...");
        tap(content(activity), "ID");
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.defaultname));
        field(content(activity)).setText("my-watch-app-0F");
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.save));
        assertEquals("-ac-a-0F", Natives.getgarminid());
        boolean dark = Natives.getkerfstokblack();
        tap(content(activity), "Dark mode");
        assertEquals(!dark, Natives.getkerfstokblack());
        tap(content(activity), "Close");
        assertNotNull(view(content(activity), "Garmin"));
        tap(content(activity), "Close");
        assertNull(view(content(activity), "Garmin"));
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
        View help = view(content(activity), activity.getString(com.xuetang.xt.R.string.helpname));
        assertNull(help);
        tap(content(activity), "Wear OS");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(receiver));
        assertNotNull(MessageSender.instance);
        assertNotNull(view(content(activity), activity.getString(com.xuetang.xt.R.string.helpname)));
        MessageReceiver service = Robolectric.setupService(MessageReceiver.class);
        service.onMessageReceived(new MessageEvent() {
            public byte[] getData() { return new byte[0]; }
            public String getPath() { return "/hello"; }
            public int getRequestId() { return 1; }
            public String getSourceNodeId() { return "watch1"; }
        });
        assertTrue(activity.getSharedPreferences("wear", 0).getBoolean("paired", false));
        tap(content(activity), "Wear OS");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(receiver));
        assertNull(view(content(activity), activity.getString(com.xuetang.xt.R.string.helpname)));
        back(activity);
        back(activity);
        assertFalse(activity.menu.isShown());
    }

    /** Reminders: a new one is saved with its label, value and times; closing the list arms the alarm, which shows it. */
    @Test
    public void remindersAreArmed() {
        MainActivity activity = start();
        menu(activity, "数值提醒");
        tap(content(activity), "+");
        // The end time first (the topmost of the two), then the start.
        tap(content(activity), "00:00");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        tap(content(activity), "00:00");
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        field(content(activity)).setText("4.5");
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.save));
        Object[] alarm = Natives.getNumAlarm(0);
        assertEquals(4.5f, (Float) alarm[0], 0f);
        assertEquals(450, ((short[]) alarm[1])[0]);
        assertEquals(480, ((short[]) alarm[1])[1]);
        String label = Natives.getLabels().get(((short[]) alarm[1])[3]);
        assertNotNull(view(content(activity), "07:30-08:00  " + label + " 4.5"));
        back(activity);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 7);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (start.getTimeInMillis() <= System.currentTimeMillis()) start.add(Calendar.DAY_OF_MONTH, 1);
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        assertEquals(start.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        // The row opens the reminder again; Delete drops it.
        tap(activity.menu, "数值提醒");
        tap(content(activity), "07:30-08:00  " + label + " 4.5");
        assertEquals("4.5", field(content(activity)).getText().toString());
        tap(content(activity), activity.getString(com.xuetang.xt.R.string.delete));
        assertNull(Natives.getNumAlarm(0));
        back(activity);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        back(activity);
        assertFalse(activity.menu.isShown());
        // When the alarm goes off, the reminders that start in this minute show, and tomorrow's is armed.
        Calendar now;
        String shown;
        do {
            now = Calendar.getInstance();
            int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            Natives.setNumAlarm(1, 2f, minute, (minute + 30) % 1440);
            activity.sendBroadcast(new Intent(activity, NumAlarm.class));
            idle();
            shown = ShadowToast.getTextOfLatestToast();
            Natives.delNumAlarm(0);
        } while (Calendar.getInstance().get(Calendar.MINUTE) != now.get(Calendar.MINUTE));
        assertEquals(Natives.getLabels().get(1) + " 2.0", shown);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        now.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(now.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }
}
