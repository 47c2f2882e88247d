/*
 * Handles an NFC tag scan for a sensor. scanNfcV reads the tag's info block, then either reads
 * patch info and passes it to the native library or, for the 8-byte ids marked otherTag, goes
 * through readSensorTag. The status returned by the native calls selects activation, streaming
 * setup, a Bluetooth connection or a ready notification, and it ends up in the view's nfcState for
 * drawing. Vibration patterns report progress and outcome. The static fields dataChanged,
 * notificationsEnabled and lastTagId carry state between scans and helpers.
 */
package unnamed;

import android.content.Context;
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
    /**
     * Alarm-usage attributes that vibrateWaveform passes on releases below Tiramisu.
     */
    public static final AudioAttributes alarmAudioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build();
    /**
     * Null below Tiramisu; vibrateWaveform reads it only on Tiramisu and later.
     */
    public static final VibrationAttributes alarmVibrationAttributes = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? null : new VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_ALARM).build();
    /**
     * Reset at the start of each scanNfcV and set when a Bluetooth connect, reconnect or sensor
     * add reports success during that scan.
     */
    public static boolean dataChanged = false;
    /**
     * When false, notifyReady skips all notification work; readSensorTag sets it back to true
     * before notifying.
     */
    public static boolean notificationsEnabled = true;
    /**
     * Uid of the last tag that activate succeeded on; a later scan of the same uid may connect it
     * over Bluetooth and then clears it.
     */
    public static byte[] lastTagId;

    /**
     * The low byte of status is the state, and for state 5 the higher bits give minutes left. For
     * example, 0x1E05 gives state 5 and lifeleft 30, so the title uses the sensor, ready_in and
     * minutes strings with 30; lifeleft 0 uses ready_for_use. Returns status untouched when
     * notifications are off and 0 otherwise, and callers store that in nfcState.status.
     */
    public static int notifyReady(int status, String sn, MainActivity mainact) {
        if (!notificationsEnabled) {
            return status;
        }
        int state = status & 255;
        int lifeleft = state == 5 ? (status >> 8) : 0;
        String title = lifeleft > 0 ? mainact.getString(R.string.sensor) + " " + sn + mainact.getString(R.string.ready_in) + lifeleft + " " + mainact.getString(R.string.minutes) : mainact.getString(R.string.ready_for_use);
        NotificationHelper.post(mainact, sn, Natives.laststarttime());
        mainact.runOnUiThread(new TaskRunnable((Object) mainact, (Object) title, (Object) sn, 17));
        return 0;
    }

    /**
     * Plays one 500 ms pulse with no repeat (-1), using the long[] overload before O and a
     * waveform effect from O on.
     */
    public static void vibrateLong(Vibrator v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            v.vibrate(new long[]{0, 500}, -1);
        } else {
            v.vibrate(VibrationEffect.createWaveform(new long[]{0, 500}, -1));
        }
    }

    /**
     * Sends an empty command, derives a 10-byte uid from the current time in seconds and the
     * account number, then sends a 13-byte command made of a 3-byte prefix plus that uid.
     * interpret3NFC2 turns both replies into ret. Values 0 to 6 are status codes, and any other
     * ret is treated as a native handle for a sensor. Returns {error_flags, updatesensor}; before
     * O it returns {249, 0} without touching the tag.
     */
    public static int[] readSensorTag(GlucoseCurve adview, MainActivity mainact, Vibrator vibrator, Tag tag) {
        int error_flags;
        int updatesensor = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long ret;
            byte[] result = NfcTagIo.transceive(tag, new byte[]{}, 10);
            error_flags = 13;
            // A missing reply, or one under 29 bytes, becomes ret 2 and later 253; the check also
            // guards the read of byte 17 below.
            if (result == null || result.length < 29) {
                ret = 2;
            } else {
                long now = Math.round(System.currentTimeMillis() / 1000.0d);
                long accountId = Natives.getlibreAccountIDnumber();
                byte[] uid = new byte[10];
                int digest = Natives.startTimeIDsum(uid, now, accountId);
                // A nonzero result means the uid was not produced, so code 0 is used and the
                // second command is never sent.
                if (digest != 0) {
                    Log.e("NFC", "startTimeIDsum failed");
                    ret = 0;
                } else {
                    // result[17] equal to 1 selects the first of the two possible second bytes.
                    byte[] readCommand = new byte[]{2, result[17] == 1 ? (byte) -96 : (byte) -88, 122};
                    byte[] cmd = new byte[13];
                    System.arraycopy(readCommand, 0, cmd, 0, 3);
                    System.arraycopy(uid, 0, cmd, 3, 10);
                    byte[] readResponse = NfcTagIo.transceive(tag, cmd, 10);
                    ret = Natives.interpret3NFC2(result, readResponse, now);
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
                // Any other ret goes to getSensorName; a null name means the handle is only freed
                // and the result is 250.
                String sn = Natives.getSensorName(ret);
                if (sn != null) {
                    BleRegistry registry = BleRegistry.instance;
                    if (registry != null) {
                        ArrayList<SuperGattCallback> sensors = registry.gattCallbacks;
                        // Scanning is switched off before a known sensor is reconnected or a new
                        // one is added.
                        if (BleRegistry.scanner != null) {
                            registry.enableScan(false);
                        }
                        int i = 0;
                        // Linear search for a registered sensor that sameSensor matches with ret.
                        // A match is reset and reconnected, and reaching the end adds ret as a new
                        // sensor named sn.
                        while (true) {
                            if (i < sensors.size()) {
                                SuperGattCallback sensor = sensors.get(i);
                                if (Natives.sameSensor(ret, sensor.sensorPtr)) {
                                    sensor.reset();
                                    updatesensor = registry.reconnect(sensor) ? 1 : 0;
                                    break;
                                } else {
                                    i++;
                                }
                            } else {
                                updatesensor = registry.addSensor(ret, sn) ? 1 : 0;
                                break;
                            }
                        }
                    } else {
                        // Without a registry the handle is freed here, after the used-sensor list
                        // is updated.
                        Natives.updateUsedSensors();
                        Natives.freedataptr(ret);
                    }
                    if (updatesensor != 0) {
                        dataChanged = true;
                    }
                    // Forces notifications on so notifyReady below always posts, and its 0 return
                    // becomes the nfcState status.
                    ScanHelper.notificationsEnabled = true;
                    adview.nfcState.status = notifyReady(252, sn, mainact);
                    // The returned flag is 1 on this path even when reconnect or add failed; only
                    // dataChanged reflects their result.
                    updatesensor = 1;
                    error_flags = 252;
                } else {
                    Natives.freedataptr(ret);
                    error_flags = 250;
                }
            }
            // 252 is the only outcome that skips the long pulse.
            if (error_flags != 252) {
                vibrateLong(vibrator);
            }
        } else {
            error_flags = 249;
        }
        // Every path, including the pre-O one, asks the view to redraw.
        adview.requestRender();
        return new int[]{error_flags, updatesensor};
    }

    /**
     * Starts a vibration whose 1000 ms full-amplitude step repeats from index 1, so it continues
     * until cancel(); scanNfcV starts it before reading the tag.
     */
    public static void vibrateStop(Vibrator vibrator) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator.vibrate(new long[]{0, 1000}, 1);
        } else {
            vibrateWaveform(vibrator, new long[]{0, 1000}, new int[]{0, 255});
        }
    }

    /**
     * Repeats from index 1 with the given amplitudes, tagged with alarm usage; the attribute type
     * passed depends on the release.
     */
    public static void vibrateWaveform(Vibrator v, long[] pattern, int[] amplitudes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            v.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, 1), alarmAudioAttributes);
        } else {
            v.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, 1), alarmVibrationAttributes);
        }
    }

    /**
     * Connects the sensor over Bluetooth only when the native side allows streaming and enabling
     * streaming on the tag succeeds. dataChanged is set only when the connect also reports
     * success.
     */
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

    /**
     * Synchronized, so two tag events never interleave over the shared static state. Without the
     * native library it only gives a long pulse, plus a task for an open dialog. Otherwise it
     * reads the info block, picks a read path and acts on the status. Finally it updates nfcState,
     * redraws, shows a pending menu and posts task 8 on the UI thread.
     */
    public static synchronized void scanNfcV(GlucoseCurve adview, Tag tag) {
        int handled = 0;
        int status;
        dataChanged = false;
        MainActivity mainact = (MainActivity) adview.getContext();
        if (ReturnToMenu.enabled) {
            Applic.post(new ApplicTask(7));
        }
        Vibrator vibrator = getVibrator(mainact);
        // Keeps vibrating while the tag is read, until a later cancel() stops it.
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
                // The first reply byte is dropped, and the rest must be exactly 6 bytes to count
                // as the info block.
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
                    // try-with-resources closes the NfcV connection. An IOException is logged and
                    // leaves patchInfo null, which gives status 18.
                    patchInfo = NfcTagIo.readPatchInfo(nfcvTag, uid, nfcInfo);
                } catch (IOException ex) {
                    AppLogger.error("", ex);
                }
                if (patchInfo == null) {
                    vibrator.cancel();
                    // When the info is generation 2 and the library cannot switch to it, the
                    // dynamic library is closed, the overlay is marked shown and task 7 is posted.
                    if (Natives.getinfogen(nfcInfo) == 2 && !Natives.switchgen2()) {
                        LibraryDownloadOverlay.shown = true;
                        Natives.closedynlib();
                        Applic.post(new ApplicTaskWithContext(7, mainact));
                    }
                    status = 18;
                } else {
                    // Status 255 is drawn while nfcdata runs.
                    adview.nfcState.status = 255;
                    adview.requestRender();
                    // The native reply packs the status in the high 16 bits and the handled flag
                    // in the low 16. For example, 0x00050001 gives handled 1 and status 5.
                    int despatch = Natives.nfcdata(uid, nfcInfo, patchInfo);
                    handled = 65535 & despatch;
                    status = despatch >> 16;
                    // A rescan of the tag activated last time connects it over Bluetooth once the
                    // native side handled it or reports state 5 or 7. lastTagId is then cleared,
                    // so this happens once.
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
                            // Activation runs only when nfcdata did not handle the tag. Success
                            // gives two short pulses and stores the uid for the rescan check
                            // above, failure gives a long pulse, and the outcome is shown on the
                            // UI thread.
                            if (handled == 0) {
                                boolean ok = NfcTagIo.activate(tag, nfcInfo, uid);
                                if (ok) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        vibrator.vibrate(new long[]{0, 100, 100, 100}, -1);
                                    } else {
                                        vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 100, 100, 100}, new int[]{0, 255, 0, 255}, -1));
                                    }
                                    lastTagId = uid;
                                } else {
                                    vibrateLong(vibrator);
                                }
                                mainact.runOnUiThread(new ConnectRunnable(mainact, ok, 0));
                                // handled is still 0, so the end of the method stores this 0 in
                                // nfcState and also plays the long pulse.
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
                        // States with bit 0x80 set first try streaming, then the bit is cleared
                        // and they fall through as plain states: 133 becomes 5 and 135 becomes 7.
                        case 133:
                        case 135:
                            markStreaming(tag, uid, nfcInfo);
                            status &= ~0x80;
                            // fall through
                        case 5:
                        case 7:
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                vibrator.vibrate(new long[]{0, 100, 100, 100}, -1);
                            } else {
                                vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 100, 100, 100}, -1));
                            }
                            String serial = Natives.getserial(uid, nfcInfo);
                            // notifyReady gets the cleared status, so for state 5 the minutes left
                            // in its high bits still reach the title.
                            adview.nfcState.status = notifyReady(status, serial, mainact);
                            break;
                    }
                }
            }
        } catch (Throwable error) {
            // Any Throwable raised during the read ends with status 19 and a long pulse.
            vibrator.cancel();
            String message = error.getMessage();
            if (message == null) {
                message = "unknown error";
            }
            AppLogger.log("ScanNfcV", message, error);
            vibrateLong(vibrator);
            status = 19;
        }
        // Only unhandled scans overwrite nfcState.status here and play the long pulse; handled
        // ones keep what the branches above stored.
        if (handled == 0) {
            adview.nfcState.status = status;
            vibrateLong(vibrator);
        }
        adview.requestRender();
        // A menu request deferred during the scan is honored once, and the flag is cleared first.
        if (adview.menuPending) {
            adview.menuPending = false;
            ((MainActivity) adview.getContext()).setMenuShown(true);
        }
        mainact.runOnUiThread(new ApplicTaskWithContext(8, mainact));
    }

    public static Vibrator getVibrator(MainActivity mainact) {
        // From S on, the default vibrator comes from VibratorManager; earlier releases get it from
        // VIBRATOR_SERVICE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratormanager = (VibratorManager) mainact.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            return vibratormanager.getDefaultVibrator();
        } else {
            return (Vibrator) mainact.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }


}
