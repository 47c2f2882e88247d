package tk.gardetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tk.gardetor.Host.click;
import static tk.gardetor.Host.idle;
import static tk.gardetor.MenuTest.content;
import static tk.gardetor.MenuTest.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowInsets;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApplicTaskWithContext;
import unnamed.GlucoseFormatter;

/** The frame: Applic's unit and redraw, MainActivity's insets and the results of the pickers it starts. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @After
    public void logOut() {
        Host.clearSession();
    }

    /** The unit Applic stores is the one the natives and the formatter give, before and after the natives load. */
    @Test
    public void unitAndRedraw() throws Exception {
        Applic.setUnit(2);
        assertEquals(2, GlucoseFormatter.unit());
        MainActivity activity = start();
        assertEquals(2, Natives.getunit());
        assertEquals(2, GlucoseFormatter.unit());
        Applic.setUnit(1);
        assertEquals(1, Natives.getunit());
        assertEquals(1, GlucoseFormatter.unit());
        // A redraw asked from another thread runs the screens' tasks on the main thread, at every redraw.
        Thread[] ranOn = new Thread[1];
        int[] runs = {0};
        Applic.uiTasks.add(() -> {
            ranOn[0] = Thread.currentThread();
            runs[0]++;
        });
        Thread sampler = new Thread(Applic.app::redraw);
        sampler.start();
        sampler.join();
        assertNull(ranOn[0]);
        idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
        Applic.app.redraw();
        idle();
        assertEquals(2, runs[0]);
        Applic.uiTasks.clear();
    }

    /** The system bars' insets reach the panels laid over the main screen. */
    @Test
    public void insetsPadThePanels() {
        MainActivity activity = start();
        activity.mainView.dispatchApplyWindowInsets(new WindowInsets.Builder()
            .setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build());
        Host.pressMenuKey(activity);
        assertArrayEquals(new int[]{10, 20, 30, 40}, new int[]{activity.menu.getPaddingLeft(),
            activity.menu.getPaddingTop(), activity.menu.getPaddingRight(), activity.menu.getPaddingBottom()});
        activity.onBackPressed();
    }

    /** The library panel's Open picks a file (512) that becomes the sensor library; a ringtone (code|96) is kept under its code. */
    @Test
    public void pickedLibraryAndRingtone() throws Exception {
        MainActivity activity = start();
        Applic.post(new ApplicTaskWithContext(6, activity));
        idle();
        click(content(activity), activity.getString(com.xuetang.xt.R.string.open));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File picked = File.createTempFile("lib", ".so");
        Files.write(picked.toPath(), new byte[]{0x7f, 'E', 'L', 'F'});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        File library = new File(activity.getFilesDir(), MainActivity.LIBRARY_FILE);
        assertArrayEquals(new byte[]{0x7f, 'E', 'L', 'F'}, Files.readAllBytes(library.toPath()));
        assertEquals(MainActivity.LIBRARY_FILE, ShadowToast.getTextOfLatestToast());
        // A file that cannot be read leaves the library as it was and says why.
        Applic.post(new ApplicTaskWithContext(6, activity));
        idle();
        click(content(activity), activity.getString(com.xuetang.xt.R.string.open));
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked + ".gone"))));
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("FileNotFoundException"));
        assertEquals(4, library.length());
        // A ringtone picked for alarm code 3 (request 99) is stored under 3; a cancelled pick changes nothing.
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        activity.onActivityResult(3 | 96, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        activity.onActivityResult(3 | 96, Activity.RESULT_CANCELED, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://x/1")));
        assertEquals(tone.toString(), activity.getSharedPreferences("alarms", Context.MODE_PRIVATE).getString("ringtone3", null));
    }
}
