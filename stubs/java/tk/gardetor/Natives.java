package tk.gardetor;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Stand-in for the app's native library (the C++ core and the SiBionics algorithm libraries that
 * MainView.NATIVE_LIBS names), which cannot be had. One in-memory model of settings, alarms,
 * sensors, readings, food and watch settings, so that what one call stores the next one reads.
 * The SiBionics link speaks the plain packet format of SiTransmitter, the transmitter stand-in,
 * not the real encrypted protocol. The Libre NFC library is not part of it: gethaslibrary() is
 * false, so the NFC calls only answer "nothing read".
 */
public final class Natives {
    private Natives() {
    }

    /** One sensor: what its code, its transmitter's code and its packets told. */
    private static final class Sensor {
        final long ptr;
        final String name;
        final int libreVersion;
        int subtype;
        String bluetoothNum, deviceName;
        long startSec, endSec;
        int warmupMinutes;
        boolean finished, authed, reset2;
        int lastIndex = -1, savedCount;
        long lastValidSec;
        long[] lastSample;

        Sensor(long ptr, String name, int libreVersion) {
            this.ptr = ptr;
            this.name = name;
            this.libreVersion = libreVersion;
        }
    }

    static final int SENSOR_DAYS = 14;
    private static final ArrayList<Sensor> sensors = new ArrayList<>();
    private static long nextPtr = 0x1000L;
    /** The readings of all sensors: time in ms to tenths of mg/dL. */
    private static final TreeMap<Long, Integer> readings = new TreeMap<>();

    private static int unit = 1;
    /** The targets in mg/dL: 4.2 and 10 mmol/L. */
    private static float targetLowMgdl = 75.6f, targetHighMgdl = 180f;
    private static boolean useBluetooth = true, floatGlucose, invertColors, kerfstokBlack, googleScan, staticNum, iob;
    private static boolean alarmLow, alarmHigh, sayTreatments, useSSL, useGarmin, hasGarmin, summaryGraph;
    private static boolean analyseHistory, xdripServer, doCalibrate;
    private static final boolean[] alarmVibration = new boolean[2];
    private static final HashMap<Integer, Integer> alarmDurations = new HashMap<>();
    /** Numeric alarms: {Float value, short[]{start, end, 0, label}}. */
    private static final ArrayList<Object[]> numAlarms = new ArrayList<>();
    private static int analyseDays = 14, profile, lastColor;
    private static float roundTo = 1f;
    private static final HashMap<Long, long[]> curveDates = new HashMap<>();

    /** A label of the entered numbers, with its insulin type (0 none), precision and weight. */
    private static final class Label {
        String name;
        int insulinType;
        float precision, weight = 1f;

        Label(String name, int insulinType, float precision) {
            this.name = name;
            this.insulinType = insulinType;
            this.precision = precision;
        }
    }

    private static final ArrayList<Label> labels = new ArrayList<>(Arrays.asList(new Label("Fast insulin", 2, 0.5f),
            new Label("Carbohydrate", 0, 1f), new Label("Dextro", 0, 1f), new Label("Long insulin", 1, 0.5f),
            new Label("Bike", 0, 1f), new Label("Walk", 0, 1f), new Label("Blood", 0, 0.1f)));
    private static final byte CARBOHYDRATE_LABEL = 1;
    /** Entered numbers: {time in ms, value, label, meal}; a value of Float.MAX_VALUE is a meal alone. */
    private static final ArrayList<Object[]> numbers = new ArrayList<>();
    /** Pens by name: {insulin type, last time in s}. */
    private static final HashMap<String, long[]> pens = new HashMap<>();

    /** The food table: names and carbohydrates per 100 g. */
    private static final ArrayList<String> foods = new ArrayList<>();
    private static final ArrayList<Float> foodCarbs = new ArrayList<>();
    private static final HashMap<Long, int[]> foodSearches = new HashMap<>();
    private static final ArrayList<Integer> meals = new ArrayList<>();
    private static final HashMap<Long, Integer> hitMeals = new HashMap<>();
    private static long nextHandle = 1L;
    private static int nextMeal = 1;
    private static final ArrayList<CaliPara> calibrations = new ArrayList<>();

    private static final String DEFAULT_WATCH_ID = "default";
    private static String garminId = DEFAULT_WATCH_ID;
    private static final HashMap<String, Boolean> wearDefaults = new HashMap<>();
    /** Mirror hosts: {name, deactivated ("1"/"0"), status}. */
    private static final ArrayList<String[]> hosts = new ArrayList<>();
    private static final ArrayList<String> turnServers = new ArrayList<>();

    // Settings, units and targets

    public static int getunit() {
        return unit;
    }

    public static void setunit(int value) {
        unit = value;
    }

    /** In the current unit. */
    public static float targetlow() {
        return unit == 2 ? targetLowMgdl : targetLowMgdl / 18f;
    }

    public static float targethigh() {
        return unit == 2 ? targetHighMgdl : targetHighMgdl / 18f;
    }

    public static boolean getfloatglucose() {
        return floatGlucose;
    }

    public static void setfloatglucose(boolean on) {
        floatGlucose = on;
    }

    public static boolean getInvertColors() {
        return invertColors;
    }

    public static boolean getkerfstokblack() {
        return kerfstokBlack;
    }

    public static void setkerfstokblack(boolean on) {
        kerfstokBlack = on;
    }

    public static boolean getGoogleScan() {
        return googleScan;
    }

    public static boolean staticnum() {
        return staticNum;
    }

    public static boolean getIOB() {
        return iob;
    }

    public static void setIOB(boolean on) {
        iob = on;
    }

    public static void setlastcolor(int color) {
        lastColor = color;
    }

    public static void setroundto(float value) {
        roundTo = value;
    }

    /** The SiBionics authentication profiles: by the sensor's model, always, never. */
    public static String[] getProfiles() {
        return new String[]{"\u6309\u578b\u53f7", "\u5148\u8ba4\u8bc1", "\u4e0d\u8ba4\u8bc1"};
    }

    public static int getProfile() {
        return profile;
    }

    public static void setProfile(int index) {
        profile = index;
    }

    public static void setsaytreatments(boolean on) {
        sayTreatments = on;
    }

    /** Null when taken, else the error text. */
    public static String setuseSSL(boolean on) {
        useSSL = on;
        return null;
    }

    public static String getCPUarch() {
        return System.getProperty("os.arch");
    }

    public static boolean getusebluetooth() {
        return useBluetooth;
    }

    public static void setusebluetooth(boolean on) {
        useBluetooth = on;
    }

    // Labels of the entered numbers

    public static synchronized ArrayList<String> getLabels() {
        ArrayList<String> names = new ArrayList<>();
        for (Label label : labels) names.add(label.name);
        return names;
    }

    public static synchronized void setlabel(int label, String name) {
        if (label == labels.size()) labels.add(new Label(name, 0, 1f));
        else labels.get(label).name = name;
    }

    public static synchronized void deletelabel(int label) {
        labels.remove(label);
    }

    public static synchronized int getInsulinType(int label) {
        return labels.get(label).insulinType;
    }

    public static synchronized void setInsulinType(int label, int type) {
        labels.get(label).insulinType = type;
    }

    public static synchronized Float getprec(int label) {
        return labels.get(label).precision;
    }

    public static synchronized void setprec(int label, float precision) {
        labels.get(label).precision = precision;
    }

    public static synchronized Float getweight(int label) {
        return labels.get(label).weight;
    }

    public static synchronized void setweight(int label, float weight) {
        labels.get(label).weight = weight;
    }

    /** Whether numbers of this label can go to a watch: every existing label can. */
    public static synchronized boolean canSendNumbers(int label) {
        return label >= 0 && label < labels.size();
    }

    /** Stores an entered number of label at time (ms), with the meal it belongs to. */
    public static synchronized void savenum(long time, float value, int label, int meal) {
        numbers.add(new Object[]{time, value, label, meal});
    }

    /** The label that meals are entered under. */
    public static byte getmealvar() {
        return CARBOHYDRATE_LABEL;
    }

    // Curve and statistics

    /** The number columns that fit a width in pixels. */
    public static int getcolumns(int width) {
        return Math.max(1, width / 400);
    }

    public static void movedate(long curveHandle, int year, int month, int day) {
        curveDates.put(curveHandle, new long[]{year, month, day});
    }

    public static int getAnalysedays() {
        return analyseDays;
    }

    /** days below 0 keeps the days; the history is analysed only when there are readings. */
    public static synchronized void analysedays(int days, boolean history) {
        if (days >= 0) analyseDays = days;
        analyseHistory = history && !readings.isEmpty();
    }

    public static boolean getAnalysehistory() {
        return analyseHistory;
    }

    public static void summarygraph(boolean on) {
        summaryGraph = on;
    }

    public static void endstats() {
        summaryGraph = false;
    }

    /** End of the statistics period in s: the newest reading, else now. */
    public static synchronized long percentileEndtime(int days) {
        return (readings.isEmpty() ? System.currentTimeMillis() : readings.lastKey()) / 1000L;
    }

    public static boolean getusexdripwebserver() {
        return xdripServer;
    }

    public static void setusexdripwebserver(boolean on) {
        xdripServer = on;
    }

    public static boolean getDoCalibrate() {
        return doCalibrate;
    }

    public static String getApiSecret() {
        return "";
    }

    // Alarms

    public static boolean hasalarmlow() {
        return alarmLow;
    }

    public static boolean hasalarmhigh() {
        return alarmHigh;
    }

    public static void setalarmlow(boolean on) {
        alarmLow = on;
    }

    public static void setalarmhigh(boolean on) {
        alarmHigh = on;
    }

    /** 0 the low alarm, 1 the high one. */
    public static boolean alarmhasvibration(int kind) {
        return alarmVibration[kind];
    }

    public static void setalarmvibration(int kind, boolean on) {
        alarmVibration[kind] = on;
    }

    public static synchronized void writealarmduration(int code, int seconds) {
        alarmDurations.put(code, seconds);
    }

    public static synchronized int readalarmduration(int code) {
        Integer seconds = alarmDurations.get(code);
        return seconds == null ? 0 : seconds;
    }

    /** Null past the last alarm, where the table ends. */
    public static synchronized Object[] getNumAlarm(int id) {
        return id >= 0 && id < numAlarms.size() ? numAlarms.get(id) : null;
    }

    public static synchronized void setNumAlarm(int label, float value, int start, int end) {
        numAlarms.add(new Object[]{value, new short[]{(short) start, (short) end, 0, (short) label}});
    }

    public static synchronized void delNumAlarm(int id) {
        numAlarms.remove(id);
    }

    // Sensors

    private static Sensor sensor(long ptr) {
        for (Sensor sensor : sensors) {
            if (sensor.ptr == ptr) return sensor;
        }
        return null;
    }

    private static Sensor sensor(String name) {
        for (Sensor sensor : sensors) {
            if (sensor.name.equals(name)) return sensor;
        }
        return null;
    }

    /** The sensor added last that still runs. */
    private static Sensor last() {
        for (int i = sensors.size() - 1; i >= 0; i--) {
            if (!sensors.get(i).finished) return sensors.get(i);
        }
        return null;
    }

    private static Sensor add(String name, int libreVersion) {
        Sensor sensor = sensor(name);
        if (sensor == null) {
            sensor = new Sensor(nextPtr++, name, libreVersion);
        } else {
            sensors.remove(sensor);
        }
        sensor.finished = false;
        sensors.add(sensor);
        return sensor;
    }

    /** Index-aligned with activeSensorPtrs. */
    public static synchronized String[] activeSensors() {
        ArrayList<String> names = new ArrayList<>();
        for (Sensor sensor : sensors) {
            if (!sensor.finished) names.add(sensor.name);
        }
        return names.toArray(new String[0]);
    }

    public static synchronized long[] activeSensorPtrs() {
        return sensors.stream().filter(sensor -> !sensor.finished).mapToLong(sensor -> sensor.ptr).toArray();
    }

    public static synchronized boolean activeSensor(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor != null && !sensor.finished;
    }

    public static synchronized String lastsensorname() {
        Sensor sensor = last();
        return sensor == null ? null : sensor.name;
    }

    public static synchronized long str2sensorptr(String name) {
        Sensor sensor = sensor(name);
        return sensor == null ? 0L : sensor.ptr;
    }

    public static synchronized String sensorptr2str(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor == null ? null : sensor.name;
    }

    /** The sensor ends; one that never started is forgotten. */
    public static synchronized void finishfromSensorptr(long ptr) {
        Sensor sensor = sensor(ptr);
        if (sensor == null) return;
        sensor.finished = true;
        if (sensor.startSec == 0L) sensors.remove(sensor);
    }

    /** A finished sensor whose time has not run out runs again. */
    public static synchronized boolean useAgain(String name) {
        Sensor sensor = sensor(name);
        if (sensor == null || (sensor.endSec != 0L && sensor.endSec * 1000L <= System.currentTimeMillis())) return false;
        sensor.finished = false;
        return true;
    }

    /** Sensors whose time has run out are finished. */
    public static synchronized void updateUsedSensors() {
        long now = System.currentTimeMillis() / 1000L;
        for (Sensor sensor : sensors) {
            if (sensor.endSec != 0L && sensor.endSec <= now) sensor.finished = true;
        }
    }

    /** 16 is SiBionics. */
    public static synchronized int getSensorptrLibreVersion(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor == null ? 0 : sensor.libreVersion;
    }

    /** 0 EU, 1 Hematonix, 2 CN GS1Sb, 3 Sibionics 2 or split, 4 Sibionics 3. */
    public static synchronized int getSiSubtype(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor == null ? -1 : sensor.subtype;
    }

    public static synchronized void setSensorptrSiSubtype(long ptr, int subtype) {
        Sensor sensor = sensor(ptr);
        if (sensor != null) sensor.subtype = subtype;
    }

    public static synchronized int getManualWarmupMinutes(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor == null ? 0 : sensor.warmupMinutes;
    }

    public static synchronized void setManualWarmupMinutes(long ptr, int minutes) {
        Sensor sensor = sensor(ptr);
        if (sensor != null) sensor.warmupMinutes = minutes;
    }

    /** In s, of the last sensor; 0 when unknown. */
    public static synchronized long laststarttime() {
        Sensor sensor = last();
        return sensor == null ? 0L : sensor.startSec;
    }

    public static synchronized long sensorends() {
        Sensor sensor = last();
        return sensor == null ? 0L : sensor.endSec;
    }

    public static synchronized boolean lastSensorFinished() {
        Sensor sensor = last();
        return sensor != null && sensor.endSec != 0L && sensor.endSec * 1000L <= System.currentTimeMillis();
    }

    /** The end in s in the low 32 bits; the high ones would flag an end date set by hand. */
    public static synchronized long getSensorEndData(String name) {
        Sensor sensor = sensor(name);
        return sensor == null ? 0L : sensor.endSec & 0xffffffffL;
    }

    public static synchronized long getSensorStartmsec(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor == null ? 0L : sensor.startSec * 1000L;
    }

    /** Moves the start of the last sensor, e.g. to before a calibration. */
    public static synchronized void setStartTime(long ms) {
        Sensor sensor = last();
        if (sensor == null) return;
        sensor.startSec = ms / 1000L;
        sensor.endSec = sensor.startSec + SENSOR_DAYS * 86400L;
    }

    /**
     * Adds the SiBionics sensor whose code was scanned, a GS1 element string ("(01)..(21)serial"
     * or raw with GS separators); its serial becomes its name and, until a transmitter code is
     * scanned, its bluetooth number. Null when the text is no such code.
     */
    public static synchronized String addSIscangetName(String code, int[] nfctype) {
        String serial = gs1Serial(code);
        if (serial == null) return null;
        Sensor sensor = add(serial, 16);
        if (sensor.bluetoothNum == null) sensor.bluetoothNum = serial;
        return serial;
    }

    /** The scanned transmitter code gives the bluetooth number the sensor's transmitter advertises. */
    public static synchronized boolean siSensorptrTransmitterScan(long ptr, String code) {
        Sensor sensor = sensor(ptr);
        String serial = gs1Serial(code);
        if (sensor == null || serial == null) return false;
        sensor.bluetoothNum = serial;
        sensor.deviceName = null;
        return true;
    }

    /** An AiDEX X sensor, found by its device name; not a SiBionics one. */
    public static synchronized String aidexXaddSensorByDeviceName(String name) {
        return add(name, 0).name;
    }

    /** AIs 01 (14 digits) and 11/17 (6) are fixed; 10 and 21 end at a GS. Null without 01 and 21. */
    private static String gs1Serial(String code) {
        if (code == null) return null;
        String text = code.trim();
        if (text.startsWith("]") && text.length() >= 3) text = text.substring(3);
        text = text.replace('(', '\u001d').replace(")", "");
        String gtin = null, serial = null;
        int at = 0;
        while (at < text.length()) {
            if (text.charAt(at) == '\u001d') {
                at++;
                continue;
            }
            if (at + 2 > text.length()) return null;
            String ai = text.substring(at, at + 2);
            at += 2;
            int end;
            if (ai.equals("01")) end = at + 14;
            else if (ai.equals("11") || ai.equals("17")) end = at + 6;
            else if (ai.equals("10") || ai.equals("21")) end = text.indexOf('\u001d', at) < 0 ? text.length() : text.indexOf('\u001d', at);
            else return null;
            if (end > text.length()) return null;
            if (ai.equals("01")) gtin = text.substring(at, end);
            if (ai.equals("21")) serial = text.substring(at, end);
            at = end;
        }
        return gtin == null || serial == null || serial.isEmpty() ? null : serial;
    }

    // The SiBionics link, in SiTransmitter's format

    public static synchronized String getSiBluetoothNum(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor == null ? null : sensor.bluetoothNum;
    }

    public static synchronized String siGetDeviceName(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor == null ? null : sensor.deviceName;
    }

    public static synchronized void siSaveDeviceName(long ptr, String name) {
        Sensor sensor = sensor(ptr);
        if (sensor != null) sensor.deviceName = name;
    }

    /** Whether the link authenticates before anything else: by the profile, else all but the Chinese GS1Sb. */
    public static synchronized boolean siNotchinese(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor != null && (profile == 0 ? sensor.subtype != 2 : profile == 1);
    }

    /** A new connection: it is not authenticated yet. */
    public static synchronized void EverSenseClear(long ptr) {
        Sensor sensor = sensor(ptr);
        if (sensor != null) sensor.authed = false;
    }

    public static synchronized void setResetSibionics2(long ptr, boolean reset) {
        Sensor sensor = sensor(ptr);
        if (sensor != null) sensor.reset2 = reset;
    }

    /** The algorithm starts over: the next request pulls the whole history again. */
    public static synchronized boolean siResetAlgorithmState(long ptr) {
        Sensor sensor = sensor(ptr);
        if (sensor == null) return false;
        sensor.lastIndex = -1;
        sensor.lastSample = null;
        return true;
    }

    public static synchronized byte[] siAuthBytes(long ptr) {
        Sensor sensor = sensor(ptr);
        if (sensor == null || sensor.bluetoothNum == null) return null;
        byte[] key = sensor.bluetoothNum.getBytes(StandardCharsets.US_ASCII);
        // The profile the key is made for goes to the trace, where SiBleTrace.profile shows it.
        SiBleTrace.profileSelected(ptr, getProfiles()[profile]);
        return packet(1 + key.length).put((byte) 0x01).put(key).array();
    }

    public static byte[] getSItimecmd() {
        return packet(5).put((byte) 0x02).putInt((int) (System.currentTimeMillis() / 1000L)).array();
    }

    public static byte[] getSIActivation() {
        return packet(5).put((byte) 0x03).putInt((int) (System.currentTimeMillis() / 1000L)).array();
    }

    /** Asks for the samples after the last one stored. */
    public static synchronized byte[] siAsknewdata(long ptr) {
        Sensor sensor = sensor(ptr);
        if (sensor == null) return null;
        return packet(3).put((byte) 0x04).putShort((short) (sensor.lastIndex + 1)).array();
    }

    private static ByteBuffer packet(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void setStart(Sensor sensor, long startSec) {
        if (sensor.startSec == startSec) return;
        // A new session numbers its samples from 0 again.
        sensor.startSec = startSec;
        sensor.endSec = startSec + SENSOR_DAYS * 86400L;
        sensor.lastIndex = -1;
    }

    /**
     * Decodes one FF31 notification and returns what SiGattCallback acts on: 4 auth refused or not
     * yet done, 5 auth accepted, 6 not activated, 7 ready for requests, 8 the session has ended
     * (look again in 5 min), 1 the session started, 9 the request taken, 2 the request taken with
     * nothing new (the link may go after 30 s), 10 a transmitter reset is pending
     * (setResetSibionics2), 3 an unreadable packet. A sample is stored: the current one gives its
     * value in tenths of mg/dL, an earlier one 0; siLastSampleInfo then tells whether it was saved.
     */
    public static synchronized long SIprocessData(long ptr, byte[] data, long timeMs) {
        Sensor sensor = sensor(ptr);
        if (sensor == null || data == null || data.length == 0) return 3L;
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        try {
            switch (in.get()) {
                case (byte) 0x81:
                    sensor.authed = in.get() == 1;
                    return !sensor.authed ? 4L : sensor.reset2 ? 10L : 5L;
                case (byte) 0x82:
                    if (in.get() == 0) return 6L;
                    setStart(sensor, in.getInt() & 0xffffffffL);
                    if (sensor.reset2) return 10L;
                    return sensor.endSec * 1000L <= timeMs ? 8L : 7L;
                case (byte) 0x83:
                    setStart(sensor, in.getInt() & 0xffffffffL);
                    return 1L;
                case (byte) 0x84:
                    return in.getShort() == 0 ? 2L : 9L;
                case (byte) 0x85:
                    // Samples of an unauthenticated link are not taken.
                    if (!sensor.authed && siNotchinese(ptr)) return 4L;
                    return sample(sensor, in);
                default:
                    return 3L;
            }
        } catch (BufferUnderflowException e) {
            return 3L;
        }
    }

    private static long sample(Sensor sensor, ByteBuffer in) {
        boolean current = (in.get() & 1) != 0;
        int index = in.getShort() & 0xffff;
        long sec = in.getInt() & 0xffffffffL;
        int tenths = in.getShort() & 0xffff;
        int temperature = in.getShort();
        // Without a time packet (GS1Sb asks for data at once) the start follows from the first
        // sample: its index counts the minutes since the start.
        if (sensor.startSec == 0L) setStart(sensor, sec - index * 60L);
        // Valid from 1 to 30 mmol/L.
        boolean valid = tenths >= 180 && tenths <= 5400;
        int missing = sensor.lastIndex >= 0 && index > sensor.lastIndex + 1 ? index - sensor.lastIndex - 1 : 0;
        if (valid) {
            if (readings.put(sec * 1000L, tenths) == null) sensor.savedCount++;
            sensor.lastValidSec = sec;
        }
        sensor.lastIndex = Math.max(sensor.lastIndex, index);
        long mmol1000 = tenths * 1000L / 180L;
        sensor.lastSample = new long[]{index, mmol1000, mmol1000, temperature, 0L, 0L, missing, sec,
                valid ? 1L : 0L, sensor.savedCount, index, sensor.lastValidSec};
        return current && valid ? tenths : 0L;
    }

    /**
     * The last sample: [0] index, [1] raw and [2] glucose in mmol/L x1000, [3] temperature x100,
     * [4] current, [5] status, [6] missing packets, [7] time in s, [8] saved, [9] saved count, [10]
     * SiIndex, [11] last valid time in s. Null before the first.
     */
    public static synchronized long[] siLastSampleInfo(long ptr) {
        Sensor sensor = sensor(ptr);
        return sensor == null || sensor.lastSample == null ? null : sensor.lastSample.clone();
    }

    // History

    /** Flat {time in ms, tenths of mg/dL} pairs: the newest max in [fromMs, toMs], oldest first. */
    public static synchronized long[] getMvpGlucoseHistory(long fromMs, long toMs, int max) {
        if (fromMs > toMs || max <= 0) return new long[0];
        NavigableMap<Long, Integer> window = readings.subMap(fromMs, true, toMs, true).descendingMap();
        long[] pairs = new long[2 * Math.min(max, window.size())];
        int at = pairs.length;
        for (Map.Entry<Long, Integer> entry : window.entrySet()) {
            if (at == 0) break;
            pairs[--at] = entry.getValue();
            pairs[--at] = entry.getKey();
        }
        return pairs;
    }

    // Calibrations

    public static synchronized int calibrateNR(long handle, int index) {
        return calibrations.size();
    }

    public static synchronized void delCalibrator(long handle, int index, int position) {
        if (position >= 0 && position < calibrations.size()) calibrations.remove(position);
    }

    public static synchronized boolean getCalibrator(long handle, int index, int position, CaliPara out) {
        if (position < 0 || position >= calibrations.size()) return false;
        CaliPara para = calibrations.get(position);
        out.a = para.a;
        out.b = para.b;
        out.time = para.time;
        return true;
    }

    // Food and meals

    /** Ids of the foods whose name matches regex; null when regex is invalid. */
    public static synchronized int[] searchIngredient(String regex) {
        Pattern pattern;
        try {
            pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException e) {
            return null;
        }
        return java.util.stream.IntStream.range(0, foods.size()).filter(id -> pattern.matcher(foods.get(id)).find()).toArray();
    }

    /** A handle on the foods whose name holds text. */
    public static synchronized long foodsearch(String text) {
        String wanted = text.toLowerCase();
        long handle = nextHandle++;
        foodSearches.put(handle, java.util.stream.IntStream.range(0, foods.size())
                .filter(id -> foods.get(id).toLowerCase().contains(wanted)).toArray());
        return handle;
    }

    public static synchronized int foodsearchnr(long handle) {
        return foodSearches.get(handle).length;
    }

    public static synchronized int getfoodid(long handle, int position) {
        return foodSearches.get(handle)[position];
    }

    public static synchronized void freefoodptr(long handle) {
        foodSearches.remove(handle);
    }

    public static synchronized int foodnr() {
        return foods.size();
    }

    public static synchronized String getfoodname(int id) {
        return foods.get(id);
    }

    public static synchronized float getfoodcarbs(int id) {
        return foodCarbs.get(id);
    }

    /** Attaches meal id to a curve hit. */
    public static synchronized void hitsetmealptr(long hit, int mealId) {
        hitMeals.put(hit, mealId);
    }

    public static synchronized void freehitptr(long hit) {
        hitMeals.remove(hit);
    }

    public static synchronized void deletemeal(int mealId) {
        meals.remove(Integer.valueOf(mealId));
        hitMeals.values().removeIf(id -> id == mealId);
    }

    /** A copy of meal mealId, as a new meal; its id. */
    public static synchronized int cpmeal(int mealId) {
        int id = nextMeal++;
        meals.add(id);
        return id;
    }

    /** A pen's insulin type in the high 32 bits and its last time in s in the low ones; -1 when unknown. */
    public static synchronized long novopentype(String pen) {
        long[] known = pens.get(pen);
        return known == null ? -1L : known[0] << 32 | (known[1] & 0xffffffffL);
    }

    public static synchronized void setnovopentype(String pen, int type, long timeSec) {
        pens.put(pen, new long[]{type, timeSec});
    }

    // Watches and mirrors

    public static void setusegarmin(boolean on) {
        useGarmin = on;
    }

    public static void sethasgarmin(boolean on) {
        hasGarmin = on;
    }

    public static String getgarminid() {
        return garminId;
    }

    public static void setgarminid(String id) {
        garminId = id;
    }

    public static String getdefaultid() {
        return DEFAULT_WATCH_ID;
    }

    public static synchronized void setWearosdefaults(String node, boolean on) {
        wearDefaults.put(node, on);
    }

    /** Wear OS sync restarts; this stand-in keeps no sync state to restart. */
    public static void switchSync() {
    }

    public static synchronized boolean getHostDeactivated(int index) {
        return index >= 0 && index < hosts.size() && "1".equals(hosts.get(index)[1]);
    }

    /** Stores a mirror host read from another phone's code; its index, or -1 when it names no way to connect. */
    public static synchronized int addMirrorHost(String[] names, int nr, boolean detect, String port, boolean nums,
            boolean stream, boolean scans, boolean receive, boolean activeOnly, boolean passiveOnly, String pass,
            String label, boolean testip, boolean hasname, String iceLabel, boolean side) {
        if ((names == null || nr <= 0) && !detect && !receive) return -1;
        String name = label != null ? label : names != null && nr > 0 ? names[0] : "";
        hosts.add(new String[]{name, "0", (receive ? "receive " : "send ") + name + ":" + port});
        return hosts.size() - 1;
    }

    public static synchronized void setHostDeactivated(int index, boolean off) {
        if (index >= 0 && index < hosts.size()) hosts.get(index)[1] = off ? "1" : "0";
    }

    public static synchronized String mirrorStatus(int index) {
        return index >= 0 && index < hosts.size() ? hosts.get(index)[2] : "";
    }

    public static synchronized void deleteTurnServer(int index) {
        if (index >= 0 && index < turnServers.size()) turnServers.remove(index);
    }

    /** Wakes the mirror uploader; this stand-in uploads nothing. */
    public static void wakeuploader() {
    }

    // Libre NFC: the library is not part of this stand-in

    public static boolean gethaslibrary() {
        return false;
    }

    public static long getlibreAccountIDnumber() {
        return 0L;
    }

    /** 0 when the uid was made; without the library it never is. */
    public static int startTimeIDsum(byte[] uid, long nowSec, long account) {
        return 1;
    }

    /** 0..6 a status, else a data pointer; without the library, 0: nothing read. */
    public static long interpret3NFC2(byte[] info, byte[] data, long nowSec) {
        return 0L;
    }

    /** (status << 16) | handled; without the library, nothing handled. */
    public static int nfcdata(byte[] uid, byte[] info, byte[] patch) {
        return 0;
    }

    public static int getinfogen(byte[] info) {
        return 0;
    }

    public static boolean switchgen2() {
        return false;
    }

    public static void closedynlib() {
    }

    public static boolean streamingAllowed() {
        return false;
    }

    /** The ISO 15693 frame that activates a sensor; without the library, none. */
    public static byte[] nfcActivationCommand(byte[] info, byte[] uid) {
        return null;
    }

    /** The ISO 15693 frame that turns Bluetooth streaming on; without the library, none. */
    public static byte[] nfcStreamingCommand(byte[] uid, byte[] patchInfo) {
        return null;
    }

    /** The tag's uid in hex, most significant byte first. */
    public static String getserial(byte[] uid, byte[] info) {
        StringBuilder serial = new StringBuilder();
        for (int i = uid.length - 1; i >= 0; i--) serial.append(String.format("%02X", uid[i]));
        return serial.toString();
    }

    public static String getSensorName(long dataptr) {
        return sensorptr2str(dataptr);
    }

    public static boolean sameSensor(long dataptr, long sensorPtr) {
        return dataptr == sensorPtr;
    }

    public static void freedataptr(long dataptr) {
    }
}
