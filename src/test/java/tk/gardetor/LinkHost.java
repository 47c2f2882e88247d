package tk.gardetor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.WebStateJson;

/** What the link's tests share: a fresh phone, a sensor's link brought up through the app, clicks. */
final class LinkHost {
    private LinkHost() {
    }

    /** The registry, the session store and the natives' sensors are static: each test starts as on a fresh phone. */
    static void freshPhone() throws Exception {
        Host.startServer();
        Host.grantPermissions();
        BleRegistry.instance = null;
        BleRegistry.setBluetoothEnabled(true);
        unnamed.MultiRoleHolder.instance = null;
        for (long ptr : Natives.activeSensorPtrs()) Natives.finishfromSensorptr(ptr);
    }

    /** Installs the transmitter, adds the sensor of code serial, passes the login and returns the sensor's link once it is up. */
    static SiGattCallback start(SiTransmitter transmitter, String serial, String account) {
        transmitter.install();
        Natives.addSIscangetName("(01)06970000000001(21)" + serial, new int[]{-1});
        Host.launch();
        Host.signUp(account, "secret1");
        Host.idleUntil(() -> BleRegistry.getCallbacks() != null && !BleRegistry.getCallbacks().isEmpty());
        SiGattCallback link = (SiGattCallback) BleRegistry.getCallbacks().get(0);
        Host.idleUntil(link::isConnected);
        return link;
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static MainView main() {
        return (MainView) WebStateJson.hostRef.get();
    }

    /** Opens the Bluetooth diagnostics panel from the settings page. */
    static void openDiagnostics() {
        main().showTab("settings");
        click("蓝牙诊断");
    }

    /** Clicks the shown view of the main screen whose text is text. */
    static void click(String text) {
        View view = find(main(), text);
        assertNotNull(text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog shown last. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
