package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.garmin.android.connectiq.ConnectIQ;
import com.garmin.android.connectiq.IQApp;
import com.garmin.android.connectiq.IQDevice;
import com.xuetang.xt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;
import tk.gardetor.MessageReceiver;
import tk.gardetor.MessageSender;
import tk.gardetor.Natives;

/**
 * The link to a Garmin watch through ConnectIQ: whether it is on and running, the known devices,
 * and the request sent to the watch app and its status.
 */
public final class WatchState {
    /** 1: the watch app is missing or too old; -1: it was opened. */
    public static int appState;
    public boolean active;
    public boolean running;
    /** Running was paused by a lost connection and goes on when the watch is back. */
    public boolean resumeOnConnect;
    public long disconnectedSince;
    public long lastRequestTime;
    public final List<IQDevice> devices = new ArrayList<>();
    public IQDevice device;
    public Object connection;
    public Object pendingValue;
    public Object sentValue;
    /** 1 when the last message arrived, 6 when it failed. */
    public int sendStatus;
    public DeviceMessageReceiver receiver;

    public void start() {
        if (receiver == null) {
            // ConnectIQ tells the app about the watch and its app by broadcasts.
            receiver = new DeviceMessageReceiver();
            IntentFilter filter = new IntentFilter();
            for (String action : new String[]{"INCOMING_MESSAGE", "DEVICE_STATUS", "APPLICATION_INFO", "OPEN_APPLICATION", "SEND_MESSAGE_STATUS"}) {
                filter.addAction("com.garmin.android.connectiq." + action);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Applic.app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                Applic.app.registerReceiver(receiver, filter);
            }
        }
        // The watches paired in Garmin Connect; the receiver hands each one's status to this link.
        devices.clear();
        devices.addAll(ConnectIQ.getKnownDevices());
        for (IQDevice watch : devices) {
            DeviceListeners listeners = new DeviceListeners();
            listeners.statusListener = new MultiRoleHolder(0, this);
            ((HashMap<Long, DeviceListeners>) receiver.devices).putIfAbsent(watch.a, listeners);
        }
        active = true;
        running = true;
        disconnectedSince = 0L;
        Natives.sethasgarmin(true);
        request(Arrays.asList(215));
    }

    /**
     * Sends the given values to the watch app of each paired watch; they count as sent once
     * ConnectIQ's SEND_MESSAGE_STATUS finds the SendMessageListener kept under the app's id.
     */
    public void request(List<Integer> values) {
        lastRequestTime = System.currentTimeMillis();
        pendingValue = values;
        IQApp app = new IQApp(0, Natives.getgarminid());
        for (IQDevice watch : devices) {
            receiver.getListeners(watch.a).sendListeners.put(app.a, new SendMessageListener(app, this));
            ConnectIQ.sendMessage(Applic.app, watch, app, values);
        }
    }

    public void onAppRunning() {
        appState = -1;
        running = true;
    }

    public void disconnect() {
        active = false;
        running = false;
        resumeOnConnect = false;
        disconnectedSince = System.currentTimeMillis();
        devices.clear();
    }

    /**
     * Opens the watch panel: the Garmin link on/off and the watch menu, the Wear OS link on/off
     * (the message receiver is enabled with it) and its help, and close.
     */
    public void show(MainActivity activity) {
        WatchPanelViews pending = new WatchPanelViews();
        CompoundButton enable = PlainViews.getCheckBox(activity, "Garmin", active);
        pending.enableBox = enable;
        Button menu = PlainViews.button(activity, "...");
        boolean wearOn = activity.getPackageManager().getComponentEnabledSetting(new ComponentName(activity, MessageReceiver.class)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        CompoundButton wear = PlainViews.getCheckBox(activity, "Wear OS", wearOn);
        Button wearHelp = PlainViews.buttonFromRes(activity, R.string.helpname);
        wearHelp.setVisibility(wearOn ? View.VISIBLE : View.INVISIBLE);
        wearHelp.setOnClickListener(new MainMenuClickListener(16, activity));
        wear.setOnCheckedChangeListener(new SettingsToggleListener(3, wearHelp, MessageSender.instance != null));
        Button close = PlainViews.buttonFromRes(activity, R.string.closename);
        ContentView panel = new ContentView(activity, true, new DialogCallbacks(4), new View[]{enable, menu}, new View[]{wear, wearHelp}, new View[]{close});
        pending.panel = panel;
        panel.setBackgroundResource(R.drawable.dialogbackground);
        enable.setOnClickListener(new SwitchClickListener(2, pending, this));
        menu.setOnClickListener(new DialogClickListener(pending, activity, new DeviceStatusHolder(), panel));
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MainActivity.pushBackHandler(new RemoveViewTask(panel, null, 0));
        close.setOnClickListener(new NoopClickListener(12));
    }
}
