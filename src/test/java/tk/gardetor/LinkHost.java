package tk.gardetor;

import unnamed.WebStateJson;

/** What the link's tests share: a fresh phone, a sensor's link brought up through the app. */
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
        Host.launchSignedUp(account);
        Host.idleUntil(() -> BleRegistry.getCallbacks() != null && !BleRegistry.getCallbacks().isEmpty());
        SiGattCallback link = (SiGattCallback) BleRegistry.getCallbacks().get(0);
        Host.idleUntil(link::isConnected);
        return link;
    }

    static MainView main() {
        return (MainView) WebStateJson.hostRef.get();
    }

    /** Opens the Bluetooth diagnostics panel from the settings page. */
    static void openDiagnostics() {
        main().showTab("settings");
        Host.click(main(), "蓝牙诊断");
    }
}
