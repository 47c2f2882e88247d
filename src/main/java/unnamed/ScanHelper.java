package unnamed;

import android.media.AudioAttributes;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;

import com.xuetang.xt.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import tk.gardetor.Applic;
import tk.gardetor.BleRegistry;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;
import tk.gardetor.SuperGattCallback;

public abstract class ScanHelper {
    public static final AudioAttributes alarmAudioAttributes = new AudioAttributes.Builder().setUsage(4).build();
    public static final VibrationAttributes alarmVibrationAttributes = Build.VERSION.SDK_INT < 33 ? null : new VibrationAttributes.Builder().setUsage(17).build();
    public static boolean dataChanged = false;
    public static boolean notificationsEnabled = true;
    public static byte[] lastTagId;

    public static int notifyReady(int i, String sn, MainActivity mainact) {
        if (!notificationsEnabled) {
            return i;
        }
        int i4 = i & 255;
        int lifeleft = i4 == 5 ? (i >> 8) : 0;
        String title = lifeleft > 0 ? mainact.getString(R.string.sensor) + " " + sn + mainact.getString(R.string.ready_in) + lifeleft + " " + mainact.getString(R.string.minutes) : mainact.getString(R.string.ready_for_use);
        NotificationHelper.post(mainact, sn, Natives.laststarttime());
        mainact.runOnUiThread(new TaskRunnable((Object) mainact, (Object) title, (Object) sn, 17));
        return 0;
    }

    public static void vibrateLong(Vibrator v) {
        if (Build.VERSION.SDK_INT < 26) {
            v.vibrate(new long[]{0, 500}, -1);
        } else {
            v.vibrate(VibrationEffect.createWaveform(new long[]{0, 500}, -1));
        }
    }

    public static int[] readSensorTag(GlucoseCurve adview, MainActivity mainact, Vibrator vibrator, Tag tag) {
        int error_flags;
        int updatesensor = 0;
        if (Build.VERSION.SDK_INT >= 26) {
            long ret;
            byte[] result = NfcTagIo.transceive(tag, new byte[]{}, 10);
            error_flags = 13;
            if (result == null || result.length < 29) {
                ret = 2;
            } else {
                long now = Math.round(System.currentTimeMillis() / 1000.0d);
                long uid2int = Natives.getlibreAccountIDnumber();
                byte[] uid = new byte[10];
                int digest = Natives.startTimeIDsum(uid, now, uid2int);
                if (digest != 0) {
                    Log.e("NFC", "startTimeIDsum failed");
                    ret = 0;
                } else {
                    byte[] readcmd2 = new byte[]{2, result[17] == 1 ? (byte) -96 : (byte) -88, 122};
                    byte[] cmd = new byte[13];
                    System.arraycopy(readcmd2, 0, cmd, 0, 3);
                    System.arraycopy(uid, 0, cmd, 3, 10);
                    byte[] readres2 = NfcTagIo.transceive(tag, cmd, 10);
                    ret = Natives.interpret3NFC2(result, readres2, now);
                }
            }
            vibrator.cancel();
            if (ret == 2) {
                error_flags = 253;
            } else if (ret >= 0 && ret < 7) {
                int stat = (int) (ret & 0xfffffffL);
                switch (stat) {
                    case 0:
                        if (Natives.getlibreAccountIDnumber() == 0) {
                            error_flags = 248;
                        } else {
                            error_flags = 250;
                        }
                        break;
                    case 1:
                        error_flags = 251;
                        break;
                    case 5:
                        break;
                    case 6:
                        error_flags = 4;
                        break;
                    default:
                        if (ret <= 0 || ret >= 4) {
                            error_flags = 1048576;
                        } else {
                            error_flags = 250;
                        }
                        break;
                }
            } else {
                String sn = Natives.getSensorName(ret);
                if (sn != null) {
                    BleRegistry scanobj = BleRegistry.instance;
                    if (scanobj != null) {
                        ArrayList<SuperGattCallback> sensors = scanobj.gattCallbacks;
                        if (BleRegistry.scanner != null) {
                            scanobj.enableScan(false);
                        }
                        int i = 0;
                        while (true) {
                            if (i < sensors.size()) {
                                SuperGattCallback sensor = sensors.get(i);
                                if (Natives.sameSensor(ret, sensor.sensorPtr)) {
                                    sensor.reset();
                                    updatesensor = scanobj.reconnect(sensor) ? 1 : 0;
                                    break;
                                } else {
                                    i++;
                                }
                            } else {
                                updatesensor = scanobj.addSensor(ret, sn) ? 1 : 0;
                                break;
                            }
                        }
                    } else {
                        Natives.updateUsedSensors();
                        Natives.freedataptr(ret);
                    }
                    if (updatesensor != 0) {
                        dataChanged = true;
                    }
                    ScanHelper.notificationsEnabled = true;
                    adview.nfcState.status = notifyReady(252, sn, mainact);
                    updatesensor = 1;
                    error_flags = 252;
                } else {
                    Natives.freedataptr(ret);
                    error_flags = 250;
                }
            }
            if (error_flags != 252) {
                vibrateLong(vibrator);
            }
        } else {
            error_flags = 249;
        }
        adview.requestRender();
        return new int[]{error_flags, updatesensor};
    }

    public static void vibrateStop(Vibrator vibrator) {
        if (Build.VERSION.SDK_INT < 26) {
            vibrator.vibrate(new long[]{0, 1000}, 1);
        } else {
            vibrateWaveform(vibrator, new long[]{0, 1000}, new int[]{0, 255});
        }
    }

    public static void vibrateWaveform(Vibrator v, long[] pattern, int[] amplitudes) {
        if (Build.VERSION.SDK_INT < 33) {
            v.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, 1), alarmAudioAttributes);
        } else {
            v.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, 1), alarmVibrationAttributes);
        }
    }

    public static void markStreaming(Tag tag, byte[] uid, byte[] patchUid) {
        if (Natives.streamingAllowed()) {
            if (NfcTagIo.enableStreaming(tag, patchUid)) {
                String serial = Natives.getserial(uid, patchUid);
                if (BleRegistry.connectSensor(serial)) {
                    dataChanged = true;
                }
            }
        }
    }

    public static synchronized void scanNfcV(GlucoseCurve adview, Tag tag) {
        int handled = 0;
        int status;
        dataChanged = false;
        MainActivity mainact = (MainActivity) adview.getContext();
        if (BoolFlag.enabled) {
            Applic.post(new ApplicTask(7));
        }
        Vibrator vibrator = getVibrator(mainact);
        vibrateStop(vibrator);
        adview.nfcState.mode = 1;
        if (!Natives.gethaslibrary()) {
            vibrator.cancel();
            vibrateLong(vibrator);
            if (mainact.currentDialog != null) {
                Applic.post(new ApplicTaskWithContext(6, mainact));
                return;
            }
            return;
        }
        try {
            byte[] uid = tag.getId();
            // 8-byte ids whose byte 6 is not 7 are read through readSensorTag
            boolean otherTag = uid.length == 8 && uid[6] != 7;
            byte[] msg = NfcTagIo.transceive(tag, new byte[]{}, otherTag ? 1 : 10);
            byte[] nfcInfo = null;
            if (msg != null) {
                nfcInfo = Arrays.copyOfRange(msg, 1, msg.length);
            }
            if (nfcInfo == null || nfcInfo.length != 6) {
                if (otherTag) {
                    int[] readData = readSensorTag(adview, mainact, vibrator, tag);
                    status = readData[0];
                    handled = readData[1];
                } else {
                    vibrator.cancel();
                    status = 17;
                }
            } else {
                byte[] patchInfo = null;
                try (NfcV nfcvTag = NfcV.get(tag)) {
                    nfcvTag.connect();
                    patchInfo = NfcTagIo.readPatchInfo(nfcvTag, uid, nfcInfo);
                } catch (IOException ex) {
                    AppLogger.error("", ex);
                }
                if (patchInfo == null) {
                    vibrator.cancel();
                    if (Natives.getinfogen(nfcInfo) == 2 && !Natives.switchgen2()) {
                        LibraryDownloadOverlay.shown = true;
                        Natives.closedynlib();
                        Applic.post(new ApplicTaskWithContext(7, mainact));
                    }
                    status = 18;
                } else {
                    adview.nfcState.status = 255;
                    adview.requestRender();
                    int despatch = Natives.nfcdata(uid, nfcInfo, patchInfo);
                    handled = 65535 & despatch;
                    status = despatch >> 16;
                    if (lastTagId != null && Arrays.equals(lastTagId, uid) && Applic.app.active && Natives.getusebluetooth()) {
                        if (handled != 0 || (status & 255) == 5 || (status & 255) == 7) {
                            if (BleRegistry.connectSensor(Natives.getserial(uid, nfcInfo))) {
                                dataChanged = true;
                            }
                            lastTagId = null;
                        }
                    }
                    vibrator.cancel();
                    switch (status & 255) {
                        case 3:
                            if (handled == 0) {
                                boolean ok = NfcTagIo.activate(tag, nfcInfo, uid);
                                if (ok) {
                                    if (Build.VERSION.SDK_INT < 26) {
                                        vibrator.vibrate(new long[]{0, 100, 100, 100}, -1);
                                    } else {
                                        vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 100, 100, 100}, new int[]{0, 255, 0, 255}, -1));
                                    }
                                    lastTagId = uid;
                                } else {
                                    vibrateLong(vibrator);
                                }
                                mainact.runOnUiThread(new ConnectRunnable(mainact, ok, 0));
                                status = 0;
                            }
                            break;
                        case 4:
                            BleRegistry.finishSensor(Natives.getserial(uid, nfcInfo));
                            break;
                        case 8:
                            markStreaming(tag, uid, nfcInfo);
                            status = 0;
                            break;
                        case 9:
                            if (BleRegistry.connectSensor(Natives.getserial(uid, nfcInfo))) {
                                dataChanged = true;
                            }
                            status = 0;
                            break;
                        case 133:
                        case 135:
                            markStreaming(tag, uid, nfcInfo);
                            status &= ~0x80;
                            // fall through
                        case 5:
                        case 7:
                            if (Build.VERSION.SDK_INT < 26) {
                                vibrator.vibrate(new long[]{0, 100, 100, 100}, -1);
                            } else {
                                vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 100, 100, 100}, -1));
                            }
                            String serial = Natives.getserial(uid, nfcInfo);
                            adview.nfcState.status = notifyReady(status, serial, mainact);
                            break;
                    }
                }
            }
        } catch (Throwable th2) {
            vibrator.cancel();
            String msg2 = th2.getMessage();
            if (msg2 == null) {
                msg2 = "unknown error";
            }
            AppLogger.log("ScanNfcV", msg2, th2);
            vibrateLong(vibrator);
            status = 19;
        }
        if (handled == 0) {
            adview.nfcState.status = status;
            vibrateLong(vibrator);
        }
        adview.requestRender();
        if (adview.menuPending) {
            adview.menuPending = false;
            ((MainActivity) adview.getContext()).setMenuShown(true);
        }
        mainact.runOnUiThread(new ApplicTaskWithContext(8, mainact));
    }

    public static Vibrator getVibrator(MainActivity mainact) {
        if (Build.VERSION.SDK_INT >= 31) {
            VibratorManager vibratormanager = (VibratorManager) mainact.getSystemService("vibrator_manager");
            return vibratormanager.getDefaultVibrator();
        } else {
            return (Vibrator) mainact.getSystemService("vibrator");
        }
    }


}
