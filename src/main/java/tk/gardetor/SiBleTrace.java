/*
 * Records Bluetooth sensor session events as single text lines in a size-capped, rotating log
 * under the app's files directory, and reads that log back for display and export. Callers build a
 * line on their own thread through event(), which stamps wall-clock and monotonic time, the
 * thread, identifiers and a hex payload, then hands it to one daemon writer thread that appends
 * it. IO_LOCK serialises appending, rotation, clearing, tailing and export, so none of them sees a
 * half-rotated set of files. PROFILES maps a native sensor pointer to its selected authentication
 * profile, which later lines for that pointer carry.
 */
package tk.gardetor;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import unnamed.RunnableTask;

final class SiBleTrace {
    /**
     * Number of rotated segments kept besides the active file: si-ble.log.1 through si-ble.log.4,
     * so at most five files exist.
     */
    private static final int ROTATED_FILES = 4;
    /**
     * Rotation threshold for the active file, 2 * 1024 * 1024 = 2,097,152 bytes; a line is never
     * split, so rotation happens before any line that would cross it.
     */
    private static final long MAX_BYTES = 2 * 1024 * 1024L;
    private static final Object IO_LOCK = new Object();
    /**
     * A single thread appends queued lines in the order event() was called, and clear or flush
     * tasks queued later run only after them.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(new TraceThreadFactory());
    /**
     * Read by every thread that calls event() and written by profileSelected(), hence a concurrent
     * map; no entry is ever removed.
     */
    private static final ConcurrentHashMap<Long, String> PROFILES = new ConcurrentHashMap<>();
    private static final String[] REQUIRED_LIBRARIES = {
        "libCALCULATION.so",
        "libnative-algorithm-jni-v116A.so",
        "libnative-algorithm-v1_1_6A.so",
        "libnative-sensitivity-v110.so",
        "libnative-algorithm-jni-v115G.so",
        "libnative-algorithm-v1_1_5G.so",
        "libnative-encrypy-decrypt-v110.so",
        "libnative-struct2json.so",
        "libdata-handle-lib.so",
    };
    /**
     * Volatile so a snapshot stored on one thread is seen by exportSnapshot() on another; "-"
     * means none, and null is never stored.
     */
    private static volatile String pendingExportSnapshot = "-";
    /**
     * SimpleDateFormat is not thread-safe, so makeLine() locks on this instance while formatting.
     */
    private static final SimpleDateFormat TIME_FORMAT =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

    static {
        // The zone is taken once when the class loads; the XXX pattern appends the offset, e.g.
        // +08:00.
        TIME_FORMAT.setTimeZone(TimeZone.getDefault());
    }

    private SiBleTrace() {
    }

    private static final class TraceThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "si-ble-trace");
            // Daemon, so a pending log write does not keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    }

    /**
     * Produces one space-separated line of fixed build identifiers, the device's supported ABIs,
     * and for each required native library whether it exists as a file in the native library
     * directory, e.g. libCALCULATION.so=present. A failure while checking ends the list with
     * audit-error= and the exception's simple name instead of propagating.
     */
    public static String buildAudit() {
        String nativeLibraryDir = "-";
        StringBuilder libraries = new StringBuilder();
        try {
            nativeLibraryDir = Applic.app.getApplicationInfo().nativeLibraryDir;
            for (String library : REQUIRED_LIBRARIES) {
                if (libraries.length() != 0) {
                    libraries.append(',');
                }
                libraries.append(library).append('=');
                libraries.append(new File(nativeLibraryDir, library).isFile() ? "present" : "missing");
            }
        } catch (Throwable t) {
            libraries.append("audit-error=").append(t.getClass().getSimpleName());
        }
        StringBuilder abi = new StringBuilder();
        for (String value : Build.SUPPORTED_ABIS) {
            if (abi.length() != 0) abi.append(',');
            abi.append(value);
        }
        return "variant=release SiBionics=1 applicationId=com.xuetang.xt version=2.0.202608181733-phone-li3-si-x-nog git=b4f22b9e33d7"
            + " abi=" + abi
            + " nativeLibraryDir=" + clean(nativeLibraryDir)
            + " libraries=" + libraries;
    }

    /**
     * Returns "pending" until profileSelected() has stored a profile for this pointer.
     */
    public static String profile(long sensorPtr) {
        String value = PROFILES.get(sensorPtr);
        return value == null ? "pending" : value;
    }

    public static void profileSelected(long sensorPtr, String profile) {
        if (profile == null) profile = "unknown";
        // Stored before logging so this AUTH_PROFILE line, whose profile= field makeLine() looks
        // up, already shows the new value.
        PROFILES.put(sensorPtr, profile);
        event(sensorPtr, "native", "AUTH_PROFILE", "profile=" + profile, null, null, null, null);
    }

    public static void sessionStarted(SiGattCallback callback) {
        event(callback, "SESSION_START", buildAudit(), null);
    }

    public static void pairingEvent(String sensorSerial, String event, String detail) {
        // A sensor pointer of 0 makes transmitter() print "-" without calling into native code.
        event(0L, "pairing", event, detail, null, sensorSerial, null, null);
    }

    /**
     * A null callback writes nothing; otherwise its session, sensor name, device name and address
     * fill the session, sensor, name and mac fields.
     */
    public static void event(SiGattCallback callback, String event, String detail, byte[] bytes) {
        if (callback == null) return;
        event(
            callback.sensorPtr,
            callback.sessionId,
            event,
            detail,
            bytes,
            callback.sensorName,
            callback.deviceName,
            callback.address
        );
    }

    public static void event(
        long sensorPtr,
        String sessionId,
        String event,
        String detail,
        byte[] bytes,
        String sensorSerial,
        String pairedSensorSerial,
        String transmitterMac
    ) {
        // Formatting happens on the caller's thread, so the timestamp, mono value and thread name
        // describe the call rather than the writer thread.
        String line = makeLine(
            sensorPtr, sessionId, event, detail, bytes,
            sensorSerial, pairedSensorSerial, transmitterMac);
        WRITER.execute(() -> append(line));
    }

    private static String makeLine(
        long sensorPtr,
        String sessionId,
        String event,
        String detail,
        byte[] bytes,
        String sensorSerial,
        String pairedSensorSerial,
        String transmitterMac
    ) {
        String timestamp;
        synchronized (TIME_FORMAT) {
            timestamp = TIME_FORMAT.format(new Date());
        }
        StringBuilder line = new StringBuilder(256);
        // Each field goes through clean() so it stays one space-free token and key=value pairs
        // split unambiguously on spaces.
        line.append(timestamp)
            .append(" mono=").append(SystemClock.elapsedRealtime())
            .append(" thread=").append(Thread.currentThread().getName())
            .append(" session=").append(clean(sessionId))
            .append(" sensor=").append(clean(sensorSerial))
            .append(" txid=").append(clean(transmitter(sensorPtr)))
            .append(" profile=").append(clean(profile(sensorPtr)))
            .append(" name=").append(clean(pairedSensorSerial))
            .append(" mac=").append(clean(transmitterMac))
            .append(" event=").append(clean(event));
        // Free-text detail keeps its spaces; only newlines are replaced so the entry stays on one
        // line.
        if (detail != null && !detail.isEmpty()) {
            line.append(' ').append(detail.replace('\n', ' '));
        }
        if (bytes != null) {
            line.append(" bytes=").append(hex(bytes));
        }
        line.append('\n');
        return line.toString();
    }

    private static String clean(String value) {
        // Null or empty becomes "-"; spaces, LF and CR become underscores, e.g. "SN 12" gives
        // "SN_12".
        if (value == null || value.isEmpty()) return "-";
        return value.replace(' ', '_').replace('\n', '_').replace('\r', '_');
    }

    /**
     * Uppercase, two digits per byte, no separator; masking with 0xff turns a negative byte such
     * as -1 into 255, giving "FF".
     */
    public static String hex(byte[] bytes) {
        if (bytes == null) return "-";
        char[] chars = new char[bytes.length * 2];
        char[] digits = "0123456789ABCDEF".toCharArray();
        for (int i = 0; i < bytes.length; ++i) {
            int value = bytes[i] & 0xff;
            chars[i * 2] = digits[value >>> 4];
            chars[i * 2 + 1] = digits[value & 0x0f];
        }
        return new String(chars);
    }

    private static File directory() {
        File dir = new File(Applic.app.getFilesDir(), "logs");
        // If the directory cannot be created, the later FileOutputStream fails and append() logs
        // the error.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    private static File file(int index) {
        String name = index == 0 ? "si-ble.log" : "si-ble.log." + index;
        return new File(directory(), name);
    }

    private static void append(String line) {
        synchronized (IO_LOCK) {
            try {
                byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
                // A missing file reports length 0, so the first line simply creates it; otherwise
                // rotation runs when this line would push the file past MAX_BYTES.
                if (file(0).length() + bytes.length > MAX_BYTES) {
                    rotate();
                }
                // Opened in append mode and closed for each line, so a line is on disk before the
                // writer thread takes the next task.
                try (FileOutputStream output = new FileOutputStream(file(0), true)) {
                    output.write(bytes);
                    output.flush();
                }
            } catch (Throwable t) {
                // Errors are logged and dropped, so one failed write does not stop later lines
                // from being attempted.
                Log.e("SiBleTrace", "append", t);
            }
        }
    }

    /**
     * Deletes si-ble.log.4, then renames .3 to .4, .2 to .3, .1 to .2 and the active file to .1,
     * leaving no active file until the next write creates it.
     */
    private static void rotate() {
        File last = file(ROTATED_FILES);
        if (last.exists()) last.delete();
        // Descending order makes each rename target a slot already emptied; ascending order would
        // move a segment onto a newer one.
        for (int i = ROTATED_FILES - 1; i >= 0; --i) {
            File source = file(i);
            if (source.exists()) source.renameTo(file(i + 1));
        }
    }

    public static String exportSnapshot() {
        return pendingExportSnapshot;
    }

    public static void setExportSnapshot(String snapshot) {
        pendingExportSnapshot = snapshot == null ? "-" : snapshot;
    }

    /**
     * Writes a header, then every existing segment from si-ble.log.4 down to the active file, so
     * events run oldest to newest; returns false if any step throws.
     */
    public static boolean exportTo(FileDescriptor destination, String snapshot) {
        // Briefly wait for queued lines so the exported log is complete.
        flushQueuedWrites();
        synchronized (IO_LOCK) {
            try {
                // The descriptor belongs to the caller; this stream is flushed but not closed
                // here.
                FileOutputStream output = new FileOutputStream(destination);
                OutputStreamWriter writer = new OutputStreamWriter(output, StandardCharsets.UTF_8);
                writer.write(exportHeader(snapshot));
                // Flushed before raw bytes go straight to output, so the header lands ahead of the
                // log contents.
                writer.flush();
                byte[] buffer = new byte[16 * 1024];
                for (int index = ROTATED_FILES; index >= 0; --index) {
                    File source = file(index);
                    if (!source.exists()) continue;
                    try (FileInputStream input = new FileInputStream(source)) {
                        int count;
                        while ((count = input.read(buffer)) > 0) {
                            output.write(buffer, 0, count);
                        }
                    }
                }
                output.flush();
            } catch (Throwable t) {
                Log.e("SiBleTrace", "export", t);
                return false;
            }
        }
        return true;
    }

    /**
     * Queues a task behind any pending lines and waits at most 5 seconds on the latch; a timeout
     * or exception is ignored, so export proceeds with whatever is already on disk.
     */
    private static void flushQueuedWrites() {
        CountDownLatch flushed = new CountDownLatch(1);
        try {
            WRITER.execute(new RunnableTask(15, flushed));
            flushed.await(5, TimeUnit.SECONDS);
        } catch (Throwable ignored) {
        }
    }

    private static String exportHeader(String snapshot) {
        return "Juggluco SI BLE diagnostic log\n"
            + "exported=" + new Date() + "\n"
            + "app=2.0.202608181733-phone-li3-si-x-nog buildType=release applicationId=com.xuetang.xt git=b4f22b9e33d7\n"
            + "build=" + buildAudit() + "\n"
            + "android=" + Build.VERSION.RELEASE
            + " sdk=" + Build.VERSION.SDK_INT
            + " device=" + Build.MANUFACTURER + " " + Build.MODEL + "\n"
            + "privacy=contains full sensor/transmitter identifiers and MAC; contains no registration key\n"
            + "snapshot=" + (snapshot == null ? "-" : snapshot.replace('\n', ' ')) + "\n"
            + "--- events oldest to newest ---\n";
    }

    /**
     * Runs on the writer thread, so lines queued before clear() are written and then deleted,
     * while lines queued after it start a fresh file.
     */
    private static final class LogClearTask implements Runnable {
        @Override
        public void run() {
            synchronized (IO_LOCK) {
                // Remove the active file and every rotated diagnostic segment.
                for (int index = 0; index <= ROTATED_FILES; ++index) {
                    File source = file(index);
                    if (source.exists()) source.delete();
                }
            }
        }
    }

    public static void clear() {
        WRITER.execute(new LogClearTask());
    }

    /**
     * Reads the active file backwards one byte at a time and reverses the bytes. For a file
     * "a\nb\nc\n" with maxLines 2, the scan collects "\n", "c", "\n", "b", "\n", stops at the
     * third newline, reverses to "\nb\nc\n" and returns "b\nc\n".
     */
    public static String tail(int maxLines) {
        synchronized (IO_LOCK) {
            File file = file(0);
            // A missing file yields a fixed message rather than an empty string.
            if (!file.exists()) return "暂无 SI BLE 协议日志";
            try (RandomAccessFile reader = new RandomAccessFile(file, "r")) {
                long position = reader.length() - 1L;
                int newlines = 0;
                ByteArrayOutputStream reversed = new ByteArrayOutputStream();
                // The trailing newline ends the last line, so maxLines + 1 newlines are needed to
                // reach the start of the oldest wanted line.
                while (position >= 0 && newlines <= maxLines) {
                    reader.seek(position);
                    int value = reader.read();
                    reversed.write(value);
                    if (value == '\n') newlines++;
                    position--;
                }
                byte[] bytes = reversed.toByteArray();
                for (int left = 0, right = bytes.length - 1; left < right; ++left, --right) {
                    byte tmp = bytes[left];
                    bytes[left] = bytes[right];
                    bytes[right] = tmp;
                }
                String result = new String(bytes, StandardCharsets.UTF_8);
                int first = result.indexOf('\n');
                // Drops the text before the first newline only when the scan stopped on that extra
                // newline, not when it reached the start of the file.
                if (newlines > maxLines && first >= 0) result = result.substring(first + 1);
                return result;
            } catch (Throwable t) {
                // Read errors return a fixed message with the exception's simple name instead of
                // throwing.
                return "读取 SI BLE 日志失败：" + t.getClass().getSimpleName();
            }
        }
    }

    private static String transmitter(long sensorPtr) {
        // Native code is queried only for a nonzero pointer once the libraries are loaded; a null
        // result or any exception also gives "-".
        if (sensorPtr == 0 || !Applic.nativesLoaded) return "-";
        try {
            String value = Natives.siGetDeviceName(sensorPtr);
            return value == null ? "-" : value;
        } catch (Throwable ignored) {
            return "-";
        }
    }

    /**
     * Returns the last maxLines lines containing sensorSerial, searched within the
     * last maxLines * 4 lines of the current log file.
     */
    public static String tail(int maxLines, String sensorSerial) {
        // Scans four times as many lines as it may return, so matches older than that window are
        // not found.
        int readLines = maxLines * 4;
        // With no serial to filter by, this is the unfiltered tail of maxLines lines.
        if (sensorSerial == null || sensorSerial.isEmpty()) return tail(maxLines);
        String all = tail(readLines);
        StringBuilder result = new StringBuilder();
        String[] lines = all.split("\n");
        int first = Math.max(0, lines.length - readLines);
        int matches = 0;
        for (int i = lines.length - 1; i >= first; --i) {
            if (lines[i].contains(sensorSerial)) matches++;
        }
        // Keeps only the newest maxLines matches: with maxLines 2 and five matches, the three
        // oldest are skipped and the last two are written oldest first.
        int skipMatches = Math.max(0, matches - maxLines);
        for (int i = first; i < lines.length; ++i) {
            if (!lines[i].contains(sensorSerial)) continue;
            if (skipMatches > 0) {
                skipMatches--;
                continue;
            }
            result.append(lines[i]).append('\n');
        }
        // When nothing matched, a fixed message is returned instead of an empty string.
        if (result.length() == 0) return "当前会话暂无 SI BLE 协议日志";
        return result.toString();
    }
}
