package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

import tk.gardetor.MainActivity;

/**
 * Static helpers: the exception the registrars throw, the descriptor chains they register, short
 * texts for the traces, enum switch tables, and the permission checks before Bluetooth and camera.
 */
public final class ReflectUtil {
    /** Request codes of the permission requests. */
    public static final int BLUETOOTH_REQUEST = 0x71;
    public static final int CAMERA_REQUEST = 0x72;

    static final String[] STAGES = {"SCANNING", "DEVICE_FOUND", "CONNECTING", "GATT_CONNECTED",
        "SERVICES_DISCOVERED", "AUTHENTICATING", "ACTIVATING", "TIME_SYNC", "REQUESTING_DATA",
        "WAITING_DATA", "GLUCOSE_RECEIVED", "DISCONNECTED", "FAILED"};
    static final String[] MESSAGE_STATUS = {"SUCCESS", "FAILURE_UNKNOWN", "FAILURE_INVALID_FORMAT",
        "FAILURE_MESSAGE_TOO_LARGE", "FAILURE_UNSUPPORTED_TYPE", "FAILURE_DURING_TRANSFER",
        "FAILURE_INVALID_DEVICE", "FAILURE_DEVICE_NOT_CONNECTED"};

    /** The exception a handler that must not be called throws, built from what it was given. */
    public static RuntimeException unsupported(Object cause) {
        if (cause instanceof Throwable) {
            return new UnsupportedOperationException((Throwable) cause);
        }
        return new UnsupportedOperationException(String.valueOf(cause));
    }

    /** Binds a descriptor to the marker type it is registered under. */
    public static Object bindType(Class<?> type, Object descriptor) {
        return ChainBuilder.link(type, descriptor);
    }

    public static String appendAndBuild(StringBuilder builder, String text, String end) {
        builder.append(text);
        builder.append(end);
        return builder.toString();
    }

    /** For example describeValue(133, "status=") is "status=133". */
    public static String describeValue(int value, String label) {
        return label + value;
    }

    public static String describePair(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    /** The name of a watch message status, counted from 1. */
    public static String describe(int status) {
        return status >= 1 && status <= MESSAGE_STATUS.length ? MESSAGE_STATUS[status - 1] : "STATUS_" + status;
    }

    /** The connection stages 5 to 17 that SiGattCallback reports. */
    public static String stageName(int stage) {
        return stage >= 5 && stage < 5 + STAGES.length ? STAGES[stage - 5] : "STAGE_" + stage;
    }

    /** The switch table of an enum with count values: ordinal i maps to case i + 1. */
    public static int[] ordinals(int count) {
        int[] table = new int[count];
        for (int i = 0; i < count; i++) {
            table[i] = i + 1;
        }
        return table;
    }

    /** The inverse of the table: case k is ordinal k - 1. */
    public static int ordinalOf(int caseNumber) {
        return caseNumber - 1;
    }

    /** True when the Bluetooth permissions are granted; otherwise asks for them. */
    public static boolean canStart(MainActivity activity) {
        String[] needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        return granted(activity, needed, BLUETOOTH_REQUEST);
    }

    /** True when the camera may be used for scanning; otherwise asks for it. */
    public static boolean canScan(MainActivity activity) {
        return granted(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
    }

    static boolean granted(MainActivity activity, String[] permissions, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }
}
