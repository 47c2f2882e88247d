/*
 * Turns native sensor, alarm and history state into JSON objects and strings, and supplies
 * localized UI labels alongside them. buildStatusJson gathers settings and the latest reading,
 * then runs putSensorTimes, connectionState and putTemperature in that order on the same object,
 * because connectionState reads fields that putSensorTimes wrote. buildHistoryJson and
 * buildLocaleJson each return their own object; the locale object gets its labels through
 * putStrings, localizedString and englishString. Most native reads are gated on
 * Applic.nativesLoaded, and failures are caught, so callers get partial or default JSON rather
 * than an exception. hostRef is the only mutable shared state, and only redrawHost reads it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tk.gardetor.Applic;
import tk.gardetor.BleRegistry;
import tk.gardetor.MainView;
import tk.gardetor.Natives;
import tk.gardetor.SuperGattCallback;

/**
 * Declared abstract with only static members, so it cannot be instantiated and every call goes
 * through the class name.
 */
public abstract class WebStateJson {
    /**
     * Weak reference to the current MainView, so holding it here does not keep the view alive. It
     * starts with a null referent, so redrawHost does nothing until the public field is replaced
     * with a reference to a live view.
     */
    public static WeakReference hostRef = new WeakReference<MainView>(null);
    public static final int[] trendCodes = new int[]{0, 1, 5, 6, 7, 8};

    /**
     * Picks a sensor pointer from the native list: the first non-zero one that
     * Natives.activeSensor confirms, otherwise the first entry as it is, which may itself be 0. A
     * null or empty list yields 0, which putSensorTimes treats as no sensor. For example {0, 7, 9}
     * where only 9 is active returns 9; if none of them is active it returns 0, the first entry.
     */
    public static long findActiveSensorPtr() {
        long[] sensorPtrs = Natives.activeSensorPtrs();
        if (sensorPtrs != null && sensorPtrs.length != 0) {
            for (long sensorPtr : sensorPtrs) {
                // Zero pointers are skipped before activeSensor is called, so the native check is
                // never asked about 0.
                if (sensorPtr == 0L || !Natives.activeSensor(sensorPtr)) continue;
                return sensorPtr;
            }
            // Reached only when no entry passed both tests; the first entry is returned unchecked.
            return sensorPtrs[0];
        }
        return 0L;
    }

    /**
     * Asks the host view to reload its snapshot, but only when the weak reference still resolves
     * and the view is attached to a parent; a collected or detached view is left alone.
     */
    public static void redrawHost() {
        MainView mainView = (MainView)hostRef.get();
        if (mainView != null && mainView.getParent() != null) {
            mainView.loadSnapshot();
        }
    }

    /**
     * Returns the English text for a UI key and is the last fallback of localizedString. An
     * unknown key is returned unchanged, so a missing entry shows up as its own key name rather
     * than null. Placeholders such as {hours}, {count}, {minutes} and {days} come back unfilled;
     * nothing in this class substitutes them.
     */
    public static String englishString(String key) {
        switch (key) {
            case "timeInRangeHours":
                return "{hours}h time in range";
            case "timeInRange":
                return "Time in range";
            case "language":
                return "Language";
            case "glucoseUnit":
                return "Glucose unit";
            case "scanDevice":
                return "Scan device";
            case "disconnected":
                return "Disconnected";
            case "device":
                return "Device";
            case "expired":
                return "Expired";
            case "events":
                return "Events";
            case "justNow":
                return "Just now";
            case "floatingOff":
                return "Off";
            // lowest and lowStatus give the same word here, as do highest and highStatus further
            // down.
            case "lowest":
                return "Low";
            case "readySoon":
                return "Ready soon";
            case "noData":
                return "No data";
            case "lowStatus":
                return "Low";
            case "settingsSubtitle":
                return "Adjust display preferences";
            case "floatingOn":
                return "On";
            case "sensor":
                return "Sensor";
            case "trends":
                return "Trends";
            case "warmup":
                return "Warmup";
            case "appName":
                return "GlycoView";
            case "connecting":
                return "Connecting";
            case "connected":
                return "Connected";
            case "highStatus":
                return "High";
            case "updated":
                return "Updated";
            case "loadingMore":
                return "Loading...";
            case "home":
                return "Home";
            case "mine":
                return "Me";
            case "floatingGlucose":
                return "Floating glucose";
            case "glucose":
                return "Glucose";
            case "maxDelta":
                return "Max delta";
            case "noMoreHistory":
                return "No more records";
            case "emptyHistory":
                return "No history records";
            case "highest":
                return "High";
            case "history":
                return "History";
            case "hourShort":
                return "{hours}h";
            case "settings":
                return "Settings";
            case "inRangeStatus":
                return "In range";
            case "mineSubtitle":
                return "Account and support";
            case "loadedRecordsCount":
                return "{count} loaded";
            case "loadMore":
                return "Load more";
            case "warmupRemaining":
                return "{minutes} min left";
            case "minutesAgo":
                return "{minutes} min ago";
            case "followSystem":
                return "Follow system";
            case "dayShort":
                return "{days}d";
            case "daysLeft":
                return "{days} days left";
            default:
                // Default case: any key not listed above, including an empty string, is echoed
                // back, so the result is never null for a non-null key.
                return key;
        }
    }

    /**
     * Builds the status JSON as a string. Every native read is skipped until Applic.nativesLoaded
     * is set, and any throw returns whatever fields were already put.
     */
    public static String buildStatusJson() {
        JSONObject json = new JSONObject();
        try {
            // GlucoseFormatter.unit() returning 2 selects mg/dL; every other value reports mmol/L,
            // the same test used in buildHistoryJson. This line is not gated on nativesLoaded.
            json.put("unit", GlucoseFormatter.unit() == 2 ? "mg/dL" : "mmol/L");
            // The short-circuit on nativesLoaded keeps getfloatglucose from being called before
            // the native library is ready; false is reported until then.
            boolean floating = Applic.nativesLoaded && Natives.getfloatglucose();
            json.put("floatingEnabled", floating);
            // Sound counts as enabled when either the low or the high alarm is set, and is false
            // while natives are not loaded.
            json.put("soundEnabled", Applic.nativesLoaded && (Natives.hasalarmlow() || Natives.hasalarmhigh()));
            boolean vibration = false;
            if (Applic.nativesLoaded) {
                // A separate try keeps a native failure here from aborting the whole object;
                // vibration falls back to false and the remaining fields are still built.
                try {
                    vibration = Natives.alarmhasvibration(0) || Natives.alarmhasvibration(1);
                }
                catch (Throwable throwable) {
                    vibration = false;
                }
            }
            json.put("vibrationEnabled", vibration);
            // 10 seconds is reported when natives are not loaded, when the read throws, or when
            // the stored duration is zero or negative.
            int alarmSeconds = 10;
            if (Applic.nativesLoaded) {
                try {
                    int duration = Natives.readalarmduration(0);
                    if (duration > 0) {
                        // Positive durations are capped at 60: for example 30 stays 30 and 90
                        // becomes 60.
                        alarmSeconds = duration < 1 ? 1 : (duration > 60 ? 60 : duration);
                    }
                }
                catch (Throwable throwable) {
                    alarmSeconds = 10;
                }
            }
            json.put("alarmDurationSeconds", alarmSeconds);
            // If this call were moved after the status line below, connectionState would find no
            // sensorExpired or warmup fields and could never report expired or warmup.
            WebStateJson.putSensorTimes(json);
            String deviceCode = "";
            // An empty string, not null, is sent when natives are not loaded, the name is null or
            // empty, or the read throws; the throw is swallowed here so later fields are still
            // written.
            try {
                String sensorName;
                if (Applic.nativesLoaded && (sensorName = Natives.lastsensorname()) != null && sensorName.length() > 0) {
                    deviceCode = sensorName;
                }
            }
            catch (Throwable throwable) {}
            json.put("deviceCode", deviceCode);
            // latestReading may return null; that case sends null value and timestamp with trend 0
            // instead of skipping the keys, so the three keys are present either way.
            GlucoseReading glucoseReading = GlucoseFormatter.latestReading();
            if (glucoseReading == null) {
                json.put("value", JSONObject.NULL);
                json.put("trend", 0);
                json.put("timestamp", JSONObject.NULL);
            } else {
                json.put("value", glucoseReading.value);
                json.put("trend", glucoseReading.trend);
                // The reading time is multiplied by 1000, so a time of 1000 becomes 1000000; value
                // and trend are passed through unchanged.
                json.put("timestamp", glucoseReading.time * 1000L);
            }
            // connectionState is handed the partly built object and reads its sensor fields; its
            // answer is the only value written under status.
            json.put("status", WebStateJson.connectionState(json));
            // Temperature comes last and is set to null first inside putTemperature, so a failure
            // there leaves temperature null while all earlier fields stay.
            WebStateJson.putTemperature(json);
            return json.toString();
        }
        catch (Throwable throwable) {
            return json.toString();
        }
    }

    /**
     * Builds a history object with unit, targetLow, targetHigh, points and summary for the window
     * passed to Natives.getMvpGlucoseHistory. Each point keeps the native time as it is and a
     * value converted to the display unit; the summary holds the point count, the percentage
     * within the targets, the spread between highest and lowest, and those two extremes. Any throw
     * in the main pass, including from the targetlow and targethigh reads, moves to the second
     * block, which writes fixed targets around whatever points and summary entries already exist.
     */
    public static JSONObject buildHistoryJson(long fromTime, long toTime, int maxCount) {
        JSONObject json = new JSONObject();
        JSONArray points = new JSONArray();
        JSONObject summary = new JSONObject();
        try {
            int unit = GlucoseFormatter.unit();
            double targetLow = GlucoseFormatter.round(Natives.targetlow(), unit);
            double targetHigh = GlucoseFormatter.round(Natives.targethigh(), unit);
            // With natives not loaded the history is null, which the rest treats like an empty
            // one: count 0, no points and null summary figures.
            long[] history = Applic.nativesLoaded ? Natives.getMvpGlucoseHistory(fromTime, toTime, maxCount) : null;
            // Integer division: a length of 5 gives count 2, and the loop bound index + 1 < length
            // also stops before the unpaired last element, so count matches the number of points
            // the loop adds.
            int count = history == null ? 0 : history.length / 2;
            // The infinities survive only when there are no points, and in that case the summary
            // writes nulls instead, so they never reach the output.
            double highest = Double.NEGATIVE_INFINITY;
            double lowest = Double.POSITIVE_INFINITY;
            int inRange = 0;
            // history holds pairs of time and raw glucose value
            for (int index = 0; index + 1 < (history == null ? 0 : history.length); index += 2) {
                long raw = history[index + 1];
                // Raw values are divided by 10 for mg/dL and by 180 otherwise before rounding: a
                // raw 1000 gives 100.0 with unit 2, and 5.555... before rounding with any other
                // unit.
                double value = GlucoseFormatter.round(unit == 2 ? raw / 10.0 : raw / 180.0, unit);
                JSONObject point = new JSONObject();
                point.put("time", history[index]);
                point.put("value", value);
                points.put(point);
                highest = Math.max(highest, value);
                lowest = Math.min(lowest, value);
                // Both bounds are inclusive and compared after rounding, so a value equal to
                // targetLow or targetHigh counts as in range.
                if (value >= targetLow && value <= targetHigh) {
                    inRange++;
                }
            }
            json.put("unit", unit == 2 ? "mg/dL" : "mmol/L");
            json.put("targetLow", GlucoseFormatter.round(targetLow, unit));
            json.put("targetHigh", GlucoseFormatter.round(targetHigh, unit));
            json.put("points", points);
            summary.put("count", count);
            // With no points every summary figure is JSON null, which also keeps targetRate from
            // dividing by zero.
            if (count == 0) {
                summary.put("targetRate", JSONObject.NULL);
                summary.put("maxDelta", JSONObject.NULL);
                summary.put("high", JSONObject.NULL);
                summary.put("low", JSONObject.NULL);
            } else {
                // targetRate is a percentage: 3 of 4 points in range gives 3 * 100.0 / 4 = 75.0,
                // passed to round with 1 as the second argument instead of the unit code.
                summary.put("targetRate", GlucoseFormatter.round((double)inRange * 100.0 / (double)count, 1));
                // maxDelta is the span between the extremes, for example highest 180.0 and lowest
                // 70.0 give 110.0.
                summary.put("maxDelta", GlucoseFormatter.round(highest - lowest, unit));
                summary.put("high", GlucoseFormatter.round(highest, unit));
                summary.put("low", GlucoseFormatter.round(lowest, unit));
            }
            json.put("summary", summary);
            return json;
        }
        catch (Throwable throwable) {}
        // fall back to default targets when the history could not be read
        try {
            // points and summary are the same objects the main pass was filling, so after a throw
            // part way through the loop they still hold the points and summary keys added so far;
            // only unit and the two targets are rewritten with fixed values, 76.0 and 180.0 for
            // unit 2, otherwise 4.2 and 10.0.
            int unit = GlucoseFormatter.unit();
            json.put("unit", unit == 2 ? "mg/dL" : "mmol/L");
            json.put("targetLow", unit == 2 ? 76.0 : 4.2);
            json.put("targetHigh", unit == 2 ? 180.0 : 10.0);
            json.put("points", points);
            json.put("summary", summary);
        }
        catch (JSONException e) {}
        return json;
    }

    /**
     * Maps a language code to the label shown for it; every code other than zh, ru, pt, fr, es, de
     * and ar, including en, returns English. A null code throws NullPointerException from the
     * string switch.
     */
    public static String languageDisplayName(String language) {
        switch (language) {
            case "zh":
                return "\u4e2d\u6587";
            case "ru":
                return "\u0420\u0443\u0441\u0441\u043a\u0438\u0439";
            case "pt":
                return "Portugues";
            case "fr":
                return "Francais";
            case "es":
                return "Espanol";
            case "de":
                return "Deutsch";
            case "ar":
                return "\u0627\u0644\u0639\u0631\u0628\u064a\u0629";
            default:
                return "English";
        }
    }

    /**
     * An empty stored language tag means follow the system locale. Diagnostics.getLanguageOverride
     * must not return null, since isEmpty is called on it.
     */
    public static JSONObject buildLocaleJson() {
        JSONObject json = new JSONObject();
        JSONObject strings = new JSONObject();
        String languageTag = Diagnostics.getLanguageOverride();
        Locale locale;
        // An empty tag takes PlainViews.systemLocale(); otherwise the tag is parsed, so "zh-CN"
        // yields a locale whose language is "zh".
        if (languageTag.isEmpty()) {
            locale = PlainViews.systemLocale();
        } else {
            locale = Locale.forLanguageTag(languageTag);
        }
        // A null system locale becomes an empty language, which the check below turns into en.
        String language = locale == null ? "" : locale.getLanguage();
        // Any language outside ar, es, pt, fr, en, de, ru and zh, for example "it", is replaced by
        // en, so the reported locale always matches a branch of localizedString or its English
        // default.
        if (!"ar".equals(language) && !"es".equals(language) && !"pt".equals(language) && !"fr".equals(language)
                && !"en".equals(language) && !"de".equals(language) && !"ru".equals(language) && !"zh".equals(language)) {
            language = "en";
        }
        try {
            json.put("locale", language);
            // The raw stored tag is reported, empty when following the system, so the output tells
            // an explicit choice apart from the system default.
            json.put("languageTag", languageTag);
            // The label names the chosen language, except in follow-system mode where it is the
            // followSystem text in the resolved language; for example an empty tag on a German
            // system gives System folgen.
            String label = languageTag.isEmpty() ? WebStateJson.localizedString(language, "followSystem") : WebStateJson.languageDisplayName(language);
            json.put("languageLabel", label);
            WebStateJson.putStrings(strings, language);
            json.put("strings", strings);
        }
        catch (JSONException e) {}
        // A JSONException leaves json with whatever keys were put before it; strings is attached
        // only after putStrings completes.
        return json;
    }

    /**
     * Fills json with every listed UI key resolved through localizedString for one language, then
     * adds the language names under fixed keys. Those names come from languageDisplayName and do
     * not depend on the language argument, so they read the same whatever the UI language is.
     */
    public static void putStrings(JSONObject json, String language) throws JSONException {
        // A key added to englishString or localizedString reaches the output only once it is also
        // listed here; keys that a language's branch lacks still arrive, in English, through the
        // fallback.
        String[] keys = new String[]{"appName", "home", "history", "settings", "mine", "mineSubtitle", "settingsSubtitle", "trends", "glucose", "events", "justNow", "daysLeft", "timeInRange", "maxDelta", "highest", "lowest", "noData", "connecting", "connected", "disconnected", "expired", "device", "scanDevice", "sensor", "updated", "glucoseUnit", "language", "followSystem", "hourShort", "dayShort", "timeInRangeHours", "loadedRecordsCount", "loadMore", "loadingMore", "noMoreHistory", "emptyHistory", "minutesAgo", "lowStatus", "highStatus", "inRangeStatus", "floatingGlucose", "floatingOn", "floatingOff", "warmup", "warmupRemaining", "readySoon"};
        for (String key : keys) {
            json.put(key, WebStateJson.localizedString(language, key));
        }
        json.put("chinese", WebStateJson.languageDisplayName("zh"));
        json.put("arabic", WebStateJson.languageDisplayName("ar"));
        json.put("spanish", WebStateJson.languageDisplayName("es"));
        json.put("portuguese", WebStateJson.languageDisplayName("pt"));
        json.put("french", WebStateJson.languageDisplayName("fr"));
        json.put("english", WebStateJson.languageDisplayName("en"));
        json.put("german", WebStateJson.languageDisplayName("de"));
        json.put("russian", WebStateJson.languageDisplayName("ru"));
    }

    /**
     * Sets temperature to the first acceptable reading from a sensor's last sample info, or leaves
     * it null. Pointers come from the BLE callbacks first; the active-sensor names are used only
     * when no callback supplied a non-zero pointer. Any throw, including a ClassCastException from
     * an unexpected registry entry, ends the search with whatever value is already set.
     */
    public static void putTemperature(JSONObject json) throws JSONException {
        // Written first so the key exists as null when natives are not loaded, when nothing
        // qualifies, or when a later step throws.
        json.put("temperature", JSONObject.NULL);
        if (!Applic.nativesLoaded) return;
        try {
            ArrayList<Long> dataPtrs = new ArrayList<>();
            ArrayList callbacks = BleRegistry.getCallbacks();
            if (callbacks != null) {
                for (int i = 0; i < callbacks.size(); ++i) {
                    SuperGattCallback superGattCallback = (SuperGattCallback)callbacks.get(i);
                    if (superGattCallback == null) continue;
                    long dataptr = superGattCallback.sensorPtr;
                    if (dataptr == 0L) continue;
                    dataPtrs.add(dataptr);
                }
            }
            // Fallback path: names from Natives.activeSensors are converted with str2sensorptr,
            // skipping null or empty names and names that map to 0.
            if (dataPtrs.isEmpty()) {
                String[] sensors = Natives.activeSensors();
                if (sensors != null) {
                    for (String sensor : sensors) {
                        long dataptr;
                        if (sensor == null || sensor.isEmpty() || (dataptr = Natives.str2sensorptr(sensor)) == 0L) continue;
                        dataPtrs.add(dataptr);
                    }
                }
            }
            for (int i = 0; i < dataPtrs.size(); ++i) {
                long[] sampleInfo = Natives.siLastSampleInfo(dataPtrs.get(i));
                // A sample is used only if the array has at least 8 entries and entry 7 is
                // positive; shorter arrays are skipped before any index is read.
                if (sampleInfo == null || sampleInfo.length < 8 || sampleInfo[7] <= 0L) continue;
                // index 3 holds the temperature in hundredths
                double temperature = sampleInfo[3] / 100.0;
                // Only values strictly between 0 and 50 are accepted: raw 3650 gives 36.5 and is
                // written, while raw 5000 gives 50.0 and the loop moves to the next pointer.
                if (!(temperature > 0.0) || !(temperature < 50.0)) continue;
                json.put("temperature", temperature);
                // Returning on the first accepted value gives earlier pointers in the list
                // priority over later ones.
                return;
            }
        }
        catch (Throwable throwable) {}
    }

    /**
     * Fills the sensor lifetime and warmup fields: all are written as null first, with
     * sensorExpired false, and stay so while natives are not loaded. Start and end times arrive
     * from the native layer in seconds and are stored in milliseconds. Warmup fields need an
     * active sensor pointer, and the end time and days left need a known start. A throw part way
     * keeps the fields already written, which can leave sensorExpired false.
     */
    public static void putSensorTimes(JSONObject json) throws JSONException {
        json.put("sensorDaysLeft", JSONObject.NULL);
        json.put("sensorStartMillis", JSONObject.NULL);
        json.put("sensorEndMillis", JSONObject.NULL);
        json.put("sensorWarmupMinutes", JSONObject.NULL);
        json.put("sensorWarmupRemainingMinutes", JSONObject.NULL);
        json.put("sensorWarmupEndMillis", JSONObject.NULL);
        json.put("sensorExpired", false);
        if (!Applic.nativesLoaded) return;
        try {
            boolean finished = Natives.lastSensorFinished();
            long startSeconds = Natives.laststarttime();
            long startMillis;
            // A non-positive start leaves sensorStartMillis null and startMillis 0, which later
            // blocks both the warmup end and the days-left computation.
            if (startSeconds > 0L) {
                startMillis = startSeconds * 1000L;
                json.put("sensorStartMillis", startMillis);
            } else {
                startMillis = 0L;
            }
            long sensorPtr = WebStateJson.findActiveSensorPtr();
            if (sensorPtr != 0L) {
                // Warmup minutes are reported whenever a pointer is found, with negatives clamped
                // to 0; the end and remaining fields are set only when there is a start time and a
                // positive warmup.
                int warmupMinutes = Natives.getManualWarmupMinutes(sensorPtr);
                if (warmupMinutes < 0) {
                    warmupMinutes = 0;
                }
                json.put("sensorWarmupMinutes", warmupMinutes);
                if (startMillis > 0L && warmupMinutes > 0) {
                    // Multiplying by 60000L widens the minutes to long so the product cannot
                    // overflow int; 30 minutes from a start at 1000 ms gives 1801000.
                    long warmupEnd = warmupMinutes * 60000L + startMillis;
                    json.put("sensorWarmupEndMillis", warmupEnd);
                    long remaining = warmupEnd - System.currentTimeMillis();
                    if (remaining > 0L) {
                        // Rounds up to whole minutes: 1 ms left gives 1, 60000 ms gives 1 and
                        // 60001 ms gives 2. A passed end writes 0, which connectionState does not
                        // treat as warmup.
                        json.put("sensorWarmupRemainingMinutes", (remaining + 59999L) / 60000L);
                    } else {
                        json.put("sensorWarmupRemainingMinutes", 0);
                    }
                }
            }
            long endSeconds = Natives.sensorends();
            // The end time is ignored unless the start is also known; with an unknown start only
            // the native finished flag can set days left to 0.
            if (endSeconds > 0L && startMillis > 0L) {
                long endMillis = endSeconds * 1000L;
                json.put("sensorEndMillis", endMillis);
                long remaining = endMillis - System.currentTimeMillis();
                if (remaining > 0L && !finished) {
                    // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 ms gives 1 and
                    // one ms more gives 2.
                    json.put("sensorDaysLeft", (remaining + 86399999L) / 86400000L);
                } else {
                    json.put("sensorDaysLeft", 0);
                    // A past end time marks the sensor as expired even when lastSensorFinished
                    // returned false, and a finished flag also forces 0 days here.
                    finished = true;
                }
            } else if (finished) {
                json.put("sensorDaysLeft", 0);
            }
            // sensorExpired combines the native flag and the end-time check; connectionState tests
            // it before anything else.
            json.put("sensorExpired", finished);
        }
        catch (Throwable throwable) {}
    }

    /**
     * Chooses one status word in fixed priority: expired, warmup, connected, connecting, then
     * disconnected or nodata. The first two come from fields already in json, so the object must
     * have been through putSensorTimes. The rest come from the BLE callbacks, the registry's
     * connecting flag and the active-sensor list, each read in its own try so a failure only skips
     * that check.
     */
    public static String connectionState(JSONObject json) {
        if (json.optBoolean("sensorExpired", false)) {
            return "expired";
        }
        // Only a positive remaining count means warmup; 0 after warmup ends, or an absent value
        // read as -1, moves on to the connection checks.
        if (json.optLong("sensorWarmupRemainingMinutes", -1L) > 0L) {
            return "warmup";
        }
        boolean connected = false;
        boolean pending = false;
        try {
            ArrayList callbacks = BleRegistry.getCallbacks();
            if (callbacks != null) {
                for (int i = 0; i < callbacks.size(); ++i) {
                    SuperGattCallback superGattCallback = (SuperGattCallback)callbacks.get(i);
                    if (superGattCallback == null) continue;
                    // One connected callback ends the scan as connected; otherwise a callback that
                    // still holds a GATT handle or a device marks a connection as pending.
                    if (superGattCallback.isConnected()) {
                        connected = true;
                        break;
                    }
                    if (!superGattCallback.isConnected() && (superGattCallback.bluetoothGatt != null || superGattCallback.device != null)) {
                        pending = true;
                    }
                }
            }
        }
        catch (Throwable throwable) {}
        if (connected) {
            return "connected";
        }
        try {
            BleRegistry registry = BleRegistry.instance;
            // The registry's connecting flag is checked before the pending flag and the sensor
            // list, so it wins over both.
            if (registry != null && registry.connecting) {
                return "connecting";
            }
        }
        catch (Throwable throwable) {}
        // With no pending callback, active sensors mean disconnected, while no sensors, natives
        // not loaded or a failing read mean nodata; a pending callback instead falls through to
        // connecting at the end.
        if (!pending) {
            try {
                String[] sensors = null;
                if (Applic.nativesLoaded) {
                    sensors = Natives.activeSensors();
                }
                if (sensors != null && sensors.length > 0) {
                    return "disconnected";
                }
            }
            catch (Throwable throwable) {}
            return "nodata";
        }
        return "connecting";
    }

    /**
     * Looks up a UI string with two levels of switch: the outer one picks the language, the inner
     * one the key. Every inner switch returns on each path, its default included, so no outer case
     * needs a break and control never falls into the next language. Keys a language does not list,
     * and any code besides the seven handled here, resolve to englishString. For example
     * localizedString("de", "sensor") has no German entry and yields Sensor.
     */
    public static String localizedString(String language, String key) {
        switch (language) {
            // zh has an entry for every key that putStrings requests, so none of its lookups reach
            // englishString; placeholder names such as {hours} and {count} are kept inside the
            // translated text.
            case "zh":
                switch (key) {
                    case "timeInRangeHours":
                        return "\u6700\u8fd1{hours}\u5c0f\u65f6\u8fbe\u6807\u7387";
                    case "timeInRange":
                        return "\u8fbe\u6807\u65f6\u95f4";
                    case "language":
                        return "\u8bed\u8a00";
                    case "glucoseUnit":
                        return "\u8840\u7cd6\u5355\u4f4d";
                    case "scanDevice":
                        return "\u626b\u7801\u6dfb\u52a0\u8bbe\u5907";
                    case "disconnected":
                        return "\u672a\u8fde\u63a5";
                    case "device":
                        return "\u8bbe\u5907";
                    case "expired":
                        return "\u5df2\u5230\u671f";
                    case "events":
                        return "\u4e8b\u4ef6";
                    case "justNow":
                        return "\u521a\u521a";
                    case "floatingOff":
                        return "\u5df2\u5173\u95ed";
                    case "lowest":
                        return "\u6700\u4f4e";
                    case "readySoon":
                        return "\u5373\u5c06\u5c31\u7eea";
                    case "noData":
                        return "\u6682\u65e0\u6570\u636e";
                    case "lowStatus":
                        return "\u504f\u4f4e";
                    case "settingsSubtitle":
                        return "\u8c03\u6574\u663e\u793a\u4e0e\u9996\u9875\u504f\u597d";
                    case "floatingOn":
                        return "\u5df2\u5f00\u542f";
                    case "sensor":
                        return "\u4f20\u611f\u5668";
                    case "trends":
                        return "\u8d8b\u52bf";
                    case "warmup":
                        return "\u9884\u70ed";
                    case "appName":
                        return "\u8840\u7cd6\u52a8\u6001";
                    case "connecting":
                        return "\u8fde\u63a5\u4e2d";
                    case "connected":
                        return "\u5df2\u8fde\u63a5";
                    case "highStatus":
                        return "\u504f\u9ad8";
                    case "updated":
                        return "\u66f4\u65b0\u65f6\u95f4";
                    case "loadingMore":
                        return "\u52a0\u8f7d\u4e2d...";
                    case "home":
                        return "\u9996\u9875";
                    case "mine":
                        return "\u6211\u7684";
                    case "floatingGlucose":
                        return "\u60ac\u6d6e\u7a97";
                    case "glucose":
                        return "\u8840\u7cd6";
                    case "maxDelta":
                        return "\u6700\u5927\u6ce2\u52a8";
                    case "noMoreHistory":
                        return "\u6ca1\u6709\u66f4\u591a\u8bb0\u5f55";
                    case "emptyHistory":
                        return "\u6682\u65e0\u5386\u53f2\u8bb0\u5f55";
                    case "highest":
                        return "\u6700\u9ad8";
                    case "history":
                        return "\u5386\u53f2";
                    case "hourShort":
                        return "{hours}\u5c0f\u65f6";
                    case "settings":
                        return "\u8bbe\u7f6e";
                    case "inRangeStatus":
                        return "\u8fbe\u6807";
                    case "mineSubtitle":
                        return "\u8d26\u53f7\u4e0e\u8bca\u65ad\u652f\u6301";
                    case "loadedRecordsCount":
                        return "\u5df2\u52a0\u8f7d {count} \u6761";
                    case "loadMore":
                        return "\u52a0\u8f7d\u66f4\u591a";
                    case "warmupRemaining":
                        return "\u5269\u4f59{minutes}\u5206\u949f";
                    case "minutesAgo":
                        return "{minutes}\u5206\u949f\u524d";
                    case "followSystem":
                        return "\u8ddf\u968f\u7cfb\u7edf";
                    case "dayShort":
                        return "{days}\u5929";
                    case "daysLeft":
                        return "\u5269\u4f59{days}\u5929";
                    default:
                        return WebStateJson.englishString(key);
                }
            // ru has no entry for appName, disconnected, expired, warmup, warmupRemaining,
            // readySoon, hourShort or dayShort, so those come back in English; lowest shares one
            // string with lowStatus, and highest with highStatus.
            case "ru":
                switch (key) {
                    case "timeInRangeHours":
                        return "{hours}\u0447 \u0432 \u0434\u0438\u0430\u043f\u0430\u0437\u043e\u043d\u0435";
                    case "timeInRange":
                        return "\u0412\u0440\u0435\u043c\u044f \u0432 \u0434\u0438\u0430\u043f\u0430\u0437\u043e\u043d\u0435";
                    case "language":
                        return "\u042f\u0437\u044b\u043a";
                    case "glucoseUnit":
                        return "\u0415\u0434. \u0433\u043b\u044e\u043a\u043e\u0437\u044b";
                    case "scanDevice":
                        return "\u0421\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u0442\u044c";
                    case "device":
                        return "\u0423\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e";
                    case "events":
                        return "\u0421\u043e\u0431\u044b\u0442\u0438\u044f";
                    case "justNow":
                        return "\u0422\u043e\u043b\u044c\u043a\u043e \u0447\u0442\u043e";
                    case "floatingOff":
                        return "\u0412\u044b\u043a\u043b.";
                    case "lowest":
                    case "lowStatus":
                        return "\u041d\u0438\u0437\u043a\u043e";
                    case "noData":
                        return "\u041d\u0435\u0442 \u0434\u0430\u043d\u043d\u044b\u0445";
                    case "settingsSubtitle":
                        return "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430 \u043f\u043e\u043a\u0430\u0437\u0430";
                    case "floatingOn":
                        return "\u0412\u043a\u043b.";
                    case "sensor":
                        return "\u0421\u0435\u043d\u0441\u043e\u0440";
                    case "trends":
                        return "\u0422\u0440\u0435\u043d\u0434\u044b";
                    case "connecting":
                        return "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435";
                    case "connected":
                        return "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e";
                    case "highStatus":
                    case "highest":
                        return "\u0412\u044b\u0441\u043e\u043a\u043e";
                    case "updated":
                        return "\u041e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u043e";
                    case "loadingMore":
                        return "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430...";
                    case "home":
                        return "\u0413\u043b\u0430\u0432\u043d\u0430\u044f";
                    case "mine":
                        return "\u041f\u0440\u043e\u0444\u0438\u043b\u044c";
                    case "floatingGlucose":
                        return "\u041f\u043b\u0430\u0432\u0430\u044e\u0449\u0430\u044f \u0433\u043b\u044e\u043a\u043e\u0437\u0430";
                    case "glucose":
                        return "\u0413\u043b\u044e\u043a\u043e\u0437\u0430";
                    case "maxDelta":
                        return "\u041c\u0430\u043a\u0441. \u0434\u0435\u043b\u044c\u0442\u0430";
                    case "noMoreHistory":
                        return "\u0411\u043e\u043b\u044c\u0448\u0435 \u043d\u0435\u0442";
                    case "emptyHistory":
                        return "\u0418\u0441\u0442\u043e\u0440\u0438\u0438 \u043d\u0435\u0442";
                    case "history":
                        return "\u0418\u0441\u0442\u043e\u0440\u0438\u044f";
                    case "settings":
                        return "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438";
                    case "inRangeStatus":
                        return "\u0412 \u0434\u0438\u0430\u043f\u0430\u0437\u043e\u043d\u0435";
                    case "mineSubtitle":
                        return "\u0410\u043a\u043a\u0430\u0443\u043d\u0442 \u0438 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430";
                    case "loadedRecordsCount":
                        return "\u0417\u0430\u0433\u0440\u0443\u0436\u0435\u043d\u043e {count}";
                    case "loadMore":
                        return "\u0415\u0449\u0435";
                    case "minutesAgo":
                        return "{minutes} \u043c\u0438\u043d. \u043d\u0430\u0437\u0430\u0434";
                    case "followSystem":
                        return "\u041a\u0430\u043a \u0432 \u0441\u0438\u0441\u0442\u0435\u043c\u0435";
                    case "daysLeft":
                        return "\u041e\u0441\u0442\u0430\u043b\u043e\u0441\u044c {days} \u0434\u043d.";
                    default:
                        return WebStateJson.englishString(key);
                }
            // pt lacks the same eight keys as ru and groups the low and high labels the same way.
            case "pt":
                switch (key) {
                    case "timeInRangeHours":
                        return "{hours}h no intervalo";
                    case "timeInRange":
                        return "Tempo no intervalo";
                    case "language":
                        return "Idioma";
                    case "glucoseUnit":
                        return "Unidade de glicose";
                    case "scanDevice":
                        return "Digitalizar dispositivo";
                    case "device":
                        return "Dispositivo";
                    case "events":
                        return "Eventos";
                    case "justNow":
                        return "Agora";
                    case "floatingOff":
                        return "Desligado";
                    case "lowest":
                    case "lowStatus":
                        return "Baixa";
                    case "noData":
                        return "Sem dados";
                    case "settingsSubtitle":
                        return "Ajustar preferencias de exibicao";
                    case "floatingOn":
                        return "Ligado";
                    case "sensor":
                        return "Sensor";
                    case "trends":
                        return "Tendencias";
                    case "connecting":
                        return "Conectando";
                    case "connected":
                        return "Conectado";
                    case "highStatus":
                    case "highest":
                        return "Alta";
                    case "updated":
                        return "Atualizado";
                    case "loadingMore":
                        return "Carregando...";
                    case "home":
                        return "Inicio";
                    case "mine":
                        return "Eu";
                    case "floatingGlucose":
                        return "Glicose flutuante";
                    case "glucose":
                        return "Glicose";
                    case "maxDelta":
                        return "Delta maximo";
                    case "noMoreHistory":
                        return "Sem mais registos";
                    case "emptyHistory":
                        return "Sem historico";
                    case "history":
                        return "Historico";
                    case "settings":
                        return "Definicoes";
                    case "inRangeStatus":
                        return "No intervalo";
                    case "mineSubtitle":
                        return "Conta e suporte";
                    case "loadedRecordsCount":
                        return "{count} carregados";
                    case "loadMore":
                        return "Carregar mais";
                    case "minutesAgo":
                        return "Ha {minutes} min";
                    case "followSystem":
                        return "Seguir sistema";
                    case "daysLeft":
                        return "{days} dias restantes";
                    default:
                        return WebStateJson.englishString(key);
                }
            // fr lacks the same eight keys as ru and also glucose, which therefore reads Glucose
            // from the English table.
            case "fr":
                switch (key) {
                    case "timeInRangeHours":
                        return "{hours}h dans la cible";
                    case "timeInRange":
                        return "Temps dans la cible";
                    case "language":
                        return "Langue";
                    case "glucoseUnit":
                        return "Unite glucose";
                    case "scanDevice":
                        return "Scanner l'appareil";
                    case "device":
                        return "Appareil";
                    case "events":
                        return "Evenements";
                    case "justNow":
                        return "A l'instant";
                    case "floatingOff":
                        return "Desactive";
                    case "lowest":
                    case "lowStatus":
                        return "Bas";
                    case "noData":
                        return "Aucune donnee";
                    case "settingsSubtitle":
                        return "Ajuster les preferences d'affichage";
                    case "floatingOn":
                        return "Active";
                    case "sensor":
                        return "Capteur";
                    case "trends":
                        return "Tendances";
                    case "connecting":
                        return "Connexion";
                    case "connected":
                        return "Connecte";
                    case "highStatus":
                    case "highest":
                        return "Haut";
                    case "updated":
                        return "Mis a jour";
                    case "loadingMore":
                        return "Chargement...";
                    case "home":
                        return "Accueil";
                    case "mine":
                        return "Moi";
                    case "floatingGlucose":
                        return "Glucose flottant";
                    case "maxDelta":
                        return "Delta max";
                    case "noMoreHistory":
                        return "Plus d'enregistrements";
                    case "emptyHistory":
                        return "Aucun historique";
                    case "history":
                        return "Historique";
                    case "settings":
                        return "Parametres";
                    case "inRangeStatus":
                        return "Dans la cible";
                    case "mineSubtitle":
                        return "Compte et assistance";
                    case "loadedRecordsCount":
                        return "{count} charges";
                    case "loadMore":
                        return "Charger plus";
                    case "minutesAgo":
                        return "Il y a {minutes} min";
                    case "followSystem":
                        return "Suivre le systeme";
                    case "daysLeft":
                        return "{days} jours restants";
                    default:
                        return WebStateJson.englishString(key);
                }
            // es lacks the same eight keys as ru; its other keys all have entries.
            case "es":
                switch (key) {
                    case "timeInRangeHours":
                        return "{hours}h en rango";
                    case "timeInRange":
                        return "Tiempo en rango";
                    case "language":
                        return "Idioma";
                    case "glucoseUnit":
                        return "Unidad de glucosa";
                    case "scanDevice":
                        return "Escanear dispositivo";
                    case "device":
                        return "Dispositivo";
                    case "events":
                        return "Eventos";
                    case "justNow":
                        return "Ahora";
                    case "floatingOff":
                        return "Desactivado";
                    case "lowest":
                    case "lowStatus":
                        return "Baja";
                    case "noData":
                        return "Sin datos";
                    case "settingsSubtitle":
                        return "Ajustar preferencias de pantalla";
                    case "floatingOn":
                        return "Activado";
                    case "sensor":
                        return "Sensor";
                    case "trends":
                        return "Tendencias";
                    case "connecting":
                        return "Conectando";
                    case "connected":
                        return "Conectado";
                    case "highStatus":
                    case "highest":
                        return "Alta";
                    case "updated":
                        return "Actualizado";
                    case "loadingMore":
                        return "Cargando...";
                    case "home":
                        return "Inicio";
                    case "mine":
                        return "Yo";
                    case "floatingGlucose":
                        return "Glucosa flotante";
                    case "glucose":
                        return "Glucosa";
                    case "maxDelta":
                        return "Delta maximo";
                    case "noMoreHistory":
                        return "No hay mas registros";
                    case "emptyHistory":
                        return "Sin historial";
                    case "history":
                        return "Historial";
                    case "settings":
                        return "Ajustes";
                    case "inRangeStatus":
                        return "En rango";
                    case "mineSubtitle":
                        return "Cuenta y soporte";
                    case "loadedRecordsCount":
                        return "{count} cargados";
                    case "loadMore":
                        return "Cargar mas";
                    case "minutesAgo":
                        return "Hace {minutes} min";
                    case "followSystem":
                        return "Seguir sistema";
                    case "daysLeft":
                        return "Quedan {days} dias";
                    default:
                        return WebStateJson.englishString(key);
                }
            // de lacks the same eight keys as ru plus sensor, trends and glucose, all of which
            // fall back to English.
            case "de":
                switch (key) {
                    case "timeInRangeHours":
                        return "{hours}h im Zielbereich";
                    case "timeInRange":
                        return "Zeit im Zielbereich";
                    case "language":
                        return "Sprache";
                    case "glucoseUnit":
                        return "Glukoseeinheit";
                    case "scanDevice":
                        return "Gerat scannen";
                    case "device":
                        return "Gerat";
                    case "events":
                        return "Ereignisse";
                    case "justNow":
                        return "Gerade eben";
                    case "floatingOff":
                        return "Aus";
                    case "lowest":
                    case "lowStatus":
                        return "Niedrig";
                    case "noData":
                        return "Keine Daten";
                    case "settingsSubtitle":
                        return "Anzeigeeinstellungen anpassen";
                    case "floatingOn":
                        return "Ein";
                    case "connecting":
                        return "Verbinden";
                    case "connected":
                        return "Verbunden";
                    case "highStatus":
                    case "highest":
                        return "Hoch";
                    case "updated":
                        return "Aktualisiert";
                    case "loadingMore":
                        return "Laden...";
                    case "home":
                        return "Start";
                    case "mine":
                        return "Ich";
                    case "floatingGlucose":
                        return "Schwebende Glukose";
                    case "maxDelta":
                        return "Max. Delta";
                    case "noMoreHistory":
                        return "Keine weiteren Eintrage";
                    case "emptyHistory":
                        return "Kein Verlauf";
                    case "history":
                        return "Verlauf";
                    case "settings":
                        return "Einstellungen";
                    case "inRangeStatus":
                        return "Im Zielbereich";
                    case "mineSubtitle":
                        return "Konto und Support";
                    case "loadedRecordsCount":
                        return "{count} geladen";
                    case "loadMore":
                        return "Mehr laden";
                    case "minutesAgo":
                        return "Vor {minutes} Min.";
                    case "followSystem":
                        return "System folgen";
                    case "daysLeft":
                        return "{days} Tage ubrig";
                    default:
                        return WebStateJson.englishString(key);
                }
            // ar lacks the same eight keys as ru, but unlike the other branches it gives lowest
            // and lowStatus, and highest and highStatus, separate strings.
            case "ar":
                switch (key) {
                    case "timeInRangeHours":
                        return "{hours}\u0633 \u0636\u0645\u0646 \u0627\u0644\u0646\u0637\u0627\u0642";
                    case "timeInRange":
                        return "\u0627\u0644\u0648\u0642\u062a \u0636\u0645\u0646 \u0627\u0644\u0646\u0637\u0627\u0642";
                    case "language":
                        return "\u0627\u0644\u0644\u063a\u0629";
                    case "glucoseUnit":
                        return "\u0648\u062d\u062f\u0629 \u0627\u0644\u062c\u0644\u0648\u0643\u0648\u0632";
                    case "scanDevice":
                        return "\u0645\u0633\u062d \u0627\u0644\u062c\u0647\u0627\u0632";
                    case "device":
                        return "\u0627\u0644\u062c\u0647\u0627\u0632";
                    case "events":
                        return "\u0627\u0644\u0623\u062d\u062f\u0627\u062b";
                    case "justNow":
                        return "\u0627\u0644\u0622\u0646";
                    case "floatingOff":
                        return "\u0645\u062a\u0648\u0642\u0641";
                    case "lowest":
                        return "\u0623\u062f\u0646\u0649";
                    case "noData":
                        return "\u0644\u0627 \u062a\u0648\u062c\u062f \u0628\u064a\u0627\u0646\u0627\u062a";
                    case "lowStatus":
                        return "\u0645\u0646\u062e\u0641\u0636";
                    case "settingsSubtitle":
                        return "\u0636\u0628\u0637 \u062a\u0641\u0636\u064a\u0644\u0627\u062a \u0627\u0644\u0639\u0631\u0636";
                    case "floatingOn":
                        return "\u0645\u0641\u0639\u0644";
                    case "sensor":
                        return "\u0627\u0644\u0645\u0633\u062a\u0634\u0639\u0631";
                    case "trends":
                        return "\u0627\u0644\u0627\u062a\u062c\u0627\u0647\u0627\u062a";
                    case "connecting":
                        return "\u062c\u0627\u0631\u064a \u0627\u0644\u0627\u062a\u0635\u0627\u0644";
                    case "connected":
                        return "\u0645\u062a\u0635\u0644";
                    case "highStatus":
                        return "\u0645\u0631\u062a\u0641\u0639";
                    case "updated":
                        return "\u062a\u0645 \u0627\u0644\u062a\u062d\u062f\u064a\u062b";
                    case "loadingMore":
                        return "\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u062d\u0645\u064a\u0644...";
                    case "home":
                        return "\u0627\u0644\u0631\u0626\u064a\u0633\u064a\u0629";
                    case "mine":
                        return "\u062d\u0633\u0627\u0628\u064a";
                    case "floatingGlucose":
                        return "\u062c\u0644\u0648\u0643\u0648\u0632 \u0639\u0627\u0626\u0645";
                    case "glucose":
                        return "\u0627\u0644\u062c\u0644\u0648\u0643\u0648\u0632";
                    case "maxDelta":
                        return "\u0623\u0642\u0635\u0649 \u062a\u063a\u064a\u0631";
                    case "noMoreHistory":
                        return "\u0644\u0627 \u0645\u0632\u064a\u062f \u0645\u0646 \u0627\u0644\u0633\u062c\u0644\u0627\u062a";
                    case "emptyHistory":
                        return "\u0644\u0627 \u064a\u0648\u062c\u062f \u0633\u062c\u0644";
                    case "highest":
                        return "\u0623\u0639\u0644\u0649";
                    case "history":
                        return "\u0627\u0644\u0633\u062c\u0644";
                    case "settings":
                        return "\u0627\u0644\u0625\u0639\u062f\u0627\u062f\u0627\u062a";
                    case "inRangeStatus":
                        return "\u0636\u0645\u0646 \u0627\u0644\u0646\u0637\u0627\u0642";
                    case "mineSubtitle":
                        return "\u0627\u0644\u062d\u0633\u0627\u0628 \u0648\u0627\u0644\u062f\u0639\u0645";
                    case "loadedRecordsCount":
                        return "\u062a\u0645 \u062a\u062d\u0645\u064a\u0644 {count}";
                    case "loadMore":
                        return "\u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0645\u0632\u064a\u062f";
                    case "minutesAgo":
                        return "\u0645\u0646\u0630 {minutes} \u062f\u0642\u064a\u0642\u0629";
                    case "followSystem":
                        return "\u0627\u062a\u0628\u0627\u0639 \u0627\u0644\u0646\u0638\u0627\u0645";
                    case "daysLeft":
                        return "\u0628\u0627\u0642\u064a {days} \u064a\u0648\u0645";
                    default:
                        return WebStateJson.englishString(key);
                }
            // en and every other code go straight to the English table; buildLocaleJson only
            // passes one of its eight allowed codes.
            default:
                return WebStateJson.englishString(key);
        }
    }
}
