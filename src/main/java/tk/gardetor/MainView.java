/*
 * Builds a glucose monitor screen entirely in code, with home, history, settings and account pages
 * stacked in one scrolling column and switched by a fixed bottom bar. Data comes in as JSON from
 * WebStateJson: buildStatusJson fills snapshot, and buildHistoryJson fills historyJson (home
 * summary and chart) or historyData (the paged history list). The render methods read these
 * objects and recolor views by whether a value falls below, inside or above a target range. Every
 * view is created once in the constructor, so later work only rewrites text, colors and
 * backgrounds. A separate renderer writes Bluetooth and native sensor state into views that the
 * caller supplies.
 */
package tk.gardetor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UploadClickListener;
import unnamed.WebStateJson;
import unnamed.CombinedFactory;
import unnamed.MainViewTask;
import unnamed.SettingsClickListener;
import unnamed.UserInfo;
import unnamed.AppSession;
import unnamed.SupportApiClient;
import unnamed.CheckedListener;
import unnamed.RingGauge;
import unnamed.GlucoseChartView;
import unnamed.TrendArrow;
import unnamed.GlucoseFormatter;
import unnamed.AppLogger;
import unnamed.ActivityClickListener;
import unnamed.ReflectUtil;

/**
 * Main screen with the home, history, settings and account pages and a bottom navigation bar.
 */
public final class MainView extends FrameLayout {

    /**
     * Palette shared by every builder below. ACCENT_COLOR, ORANGE_COLOR, RED_COLOR and TEXT_GRAY
     * also act as state markers. styleStat and the status chip compare a chosen color against them
     * with == to pick GREEN_TINT, YELLOW_TINT, PINK_TINT or GRAY_TINT. Changing one of these
     * values therefore changes both the text color and the tint chosen for it.
     */
    public static final int BG_COLOR = Color.rgb(234, 249, 241);
    public static final int CARD_COLOR = Color.rgb(252, 255, 253);
    public static final int PANEL_COLOR = Color.rgb(240, 250, 245);
    public static final int ACCENT_COLOR = Color.rgb(21, 169, 119);
    public static final int TEXT_DARK = Color.rgb(18, 52, 43);
    public static final int TEXT_GRAY = Color.rgb(111, 135, 127);
    public static final int BORDER_COLOR = Color.rgb(210, 235, 223);
    public static final int RED_COLOR = Color.rgb(237, 137, 153);
    public static final int ORANGE_COLOR = Color.rgb(242, 165, 26);
    public static final int GREEN_TINT = Color.rgb(207, 241, 226);
    public static final int YELLOW_TINT = Color.rgb(255, 236, 204);
    public static final int PINK_TINT = Color.rgb(255, 228, 233);
    public static final int GRAY_TINT = Color.rgb(232, 236, 234);

    /**
     * File names that renderDiagnostics looks for in the app's nativeLibraryDir. Any name without
     * a regular file there is listed as missing in the diagnostics text.
     */
    public static final String[] NATIVE_LIBS = {
        "libCALCULATION.so",
        "libnative-algorithm-v1_1_6A.so",
        "libnative-sensitivity-v110.so",
        "libnative-algorithm-v1_1_5G.so",
        "libnative-algorithm-jni-v115G.so",
        "libnative-algorithm-jni-v116A.so",
        "libnative-encrypy-decrypt-v110.so",
        "libnative-struct2json.so",
        "libdata-handle-lib.so"
    };

    // Language tag and its display name; the empty tag follows the system language.
    public static final String[][] LANGUAGES = {
        {"", "跟随系统"},
        {"zh", "中文"},
        {"en", "English"},
        {"es", "Espanol"},
        {"pt", "Portugues"},
        {"fr", "Francais"},
        {"de", "Deutsch"},
        {"ru", "Русский"}
    };

    /**
     * Each view field is assigned exactly once in the constructor; the render methods only change
     * the properties of these views and never replace them.
     */
    public final MainActivity activity;
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView deviceCodeView;
    public final Button scanButton;
    public final GlucoseChartView chartView;
    public final TextView rangeText;
    public final TextView timeInRangeLabel;
    public final RingGauge ringView;
    public final FrameLayout trendContainer;
    public final TrendArrow trendArrow;
    public final TextView glucoseValue;
    public final TextView unitLabel;
    public final TextView statusChip;
    public final TextView updateTimeView;
    public final TextView sensorView;
    /**
     * Each stat holder keeps the cell layout as first, the title TextView as second and the value
     * TextView as third, in the order statCell builds it. styleStat and the four value fields
     * below rely on that slot order.
     */
    public final CombinedFactory rateStat;
    public final CombinedFactory deltaStat;
    public final CombinedFactory highStat;
    public final CombinedFactory lowStat;
    public final TextView rateValue;
    public final TextView deltaValue;
    public final TextView highValue;
    public final TextView lowValue;
    public final TextView emptyView;
    public final TextView loadedCountView;
    public final LinearLayout historyList;
    public final Button loadMoreButton;
    public final Button homeTab;
    public final Button historyTab;
    public final Button settingsTab;
    public final Button mineTab;
    public final TextView accountNameView;
    public final TextView accountSubView;
    public final Button logoutButton;
    public final TextView logStatusView;
    public final Button uploadLogButton;
    public final Button mmolButton;
    public final Button mgButton;
    public final TextView glucoseUnitValue;
    public final TextView languageValue;
    public final TextView languageArrow;
    public final TextView versionView;
    public final Button updateButton;
    public final Switch floatingSwitch;
    public final TextView floatingStatusView;
    public final TextView alarmSecondsView;
    public final Switch soundSwitch;
    public final TextView soundStatusView;
    public final Switch vibrationSwitch;
    public final TextView vibrationStatusView;

    /**
     * Home interval chips. Each carries its hour count as an Integer tag, and renderSummary
     * highlights the one whose tag equals rangeHours.
     */
    public final ArrayList<Button> intervalButtons = new ArrayList<>();
    /**
     * History range chips. Each tag holds a day count (3, 7 or 90, the last labelled as fifteen
     * days and more), which updateRangeButtons compares with historyDays.
     */
    public final ArrayList<Button> rangeButtons = new ArrayList<>();

    /**
     * String table by key from the last loadStrings call; localize consults it before its built-in
     * texts.
     */
    public JSONObject strings = new JSONObject();
    /**
     * Latest status object. It is read for unit, current value, status, sensor fields and the
     * settings toggles, and it is always replaced whole rather than patched.
     */
    public JSONObject snapshot = new JSONObject();
    /**
     * History window behind the home summary and chart, refilled by renderSummary. targetRange
     * also reads its targetLow and targetHigh, so this object affects the home ring color as well.
     */
    public JSONObject historyJson = new JSONObject();
    /**
     * Points collected for the history page across loadHistory calls. The field initializer runs
     * defaultHistory, so the object already has a unit and an empty point list before the
     * constructor body starts.
     */
    public JSONObject historyData = defaultHistory();
    /**
     * Key of the visible page. showTab also uses it as the lookup key for the page title.
     */
    public String currentTab = "home";
    /**
     * Last outcome text of forceReconnect, shown as the first line of the diagnostics detail.
     */
    public String reconnectStatus = "尚未触发重连";
    public String languageTag = "";

    /**
     * Hours covered by the home summary and chart; it should match one of the interval chip tags
     * so that a chip shows as selected.
     */
    public int rangeHours = 6;
    /**
     * Days back from now that the history list may reach. It sets the lower time bound of every
     * loadHistory page.
     */
    public int historyDays = 3;
    /**
     * Paging cursor: one millisecond before the oldest point loaded so far, used as the end of the
     * next page. Zero means nothing has been loaded yet.
     */
    public long oldestTime = 0L;
    /**
     * True when the last page came back full (40 points); this keeps the load-more button visible.
     */
    public boolean hasMoreHistory = false;
    /**
     * Reentry guard for loadHistory, which sets and clears it within the same call.
     */
    public boolean loadingHistory = false;
    /**
     * Text of the date header most recently added to historyList. Rows of the same day, even
     * across pages, share one header because of it, so it must be cleared whenever historyList is
     * emptied.
     */
    public String lastDateLabel = "";
    /**
     * Mirrors whether the view is currently in a window; only the attach and detach callbacks
     * change it.
     */
    public boolean attached = false;
    /**
     * Each suppress flag is true only while renderSettings sets its switch from the snapshot.
     * Switch.setChecked calls the registered OnCheckedChangeListener synchronously when the state
     * changes, so a listener that checks the flag can tell that update apart from a user toggle.
     */
    public boolean suppressFloatingListener = false;
    public boolean suppressSoundListener = false;
    public boolean suppressVibrationListener = false;

    /**
     * Builds the whole view tree in one pass and then loads data. The views must exist before
     * loadStrings and loadSnapshot, because the render methods write straight into them. showTab
     * runs last, so only the home page is visible at first.
     */
    public MainView(MainActivity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(BG_COLOR);

        // Two layers: the page layer holds the scrolling content and, drawn above it because it is
        // added later, the bottom navigation bar.
        FrameLayout pageLayer = new FrameLayout(activity);
        addView(pageLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        scrollView = new ScrollView(activity);
        scrollView.setFillViewport(false);
        scrollView.setClipToPadding(false);
        // The 72 dp bottom padding equals the bar's 64 dp height plus its 8 dp bottom margin. With
        // clipToPadding off, the last card can scroll up clear of the bar instead of stopping
        // underneath it.
        scrollView.setPadding(0, 0, 0, dp(72));
        pageLayer.addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dp(14), dp(22), dp(14), dp(14));
        scrollView.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Title and subtitle are untagged children of contentLayout, so showTab leaves them
        // visible on every page while it toggles the tagged page columns.
        titleView = createText(24, TEXT_DARK, true);
        subtitleView = createText(13, TEXT_GRAY, false);
        contentLayout.addView(titleView);
        setTopMargin(subtitleView, dp(2));
        contentLayout.addView(subtitleView);

        LinearLayout glucosePage = new LinearLayout(activity);
        glucosePage.setOrientation(LinearLayout.VERTICAL);
        // The tag string is the page key. showTab matches children of contentLayout against
        // exactly the four keys home, history, settings and mine.
        glucosePage.setTag("home");
        contentLayout.addView(glucosePage, matchWrapParams());

        LinearLayout deviceBar = horizontalRow();
        deviceBar.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams deviceBarParams = matchWrapParams();
        deviceBarParams.topMargin = dp(12);
        glucosePage.addView(deviceBar, deviceBarParams);

        LinearLayout devicePrompt = createColumn();
        deviceBar.addView(devicePrompt, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView deviceLabel = createText(12, TEXT_GRAY, false);
        deviceLabel.setText("设备");
        devicePrompt.addView(deviceLabel);
        deviceCodeView = createText(15, TEXT_DARK, true);
        setTopMargin(deviceCodeView, dp(2));
        devicePrompt.addView(deviceCodeView);

        scanButton = filledButton(activity, "扫码添加设备", ACCENT_COLOR, Color.WHITE);
        scanButton.setTextSize(13);
        deviceBar.addView(scanButton, new LinearLayout.LayoutParams(dp(132), dp(40)));
        scanButton.setOnClickListener(new SettingsClickListener(this, 9));

        LinearLayout metricPanel = horizontalRow();
        metricPanel.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams metricPanelParams = matchWrapParams();
        metricPanelParams.topMargin = dp(8);
        glucosePage.addView(metricPanel, metricPanelParams);

        FrameLayout ringLayout = new FrameLayout(activity);
        // The ring frame has weight 1.25 against 0.85 for the detail column, so it gets about 60
        // percent of the shared width (1.25 / 2.1).
        metricPanel.addView(ringLayout, new LinearLayout.LayoutParams(0, dp(196), 1.25f));
        ringView = new RingGauge(activity);
        ringLayout.addView(ringView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout glucoseColumn = createColumn();
        glucoseColumn.setGravity(Gravity.CENTER);
        // The value column fills the same frame as the ring gauge and is added after it, so the
        // number is drawn centered over the ring.
        ringLayout.addView(glucoseColumn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        trendContainer = new FrameLayout(activity);
        trendContainer.setBackground(roundedBackground(ACCENT_COLOR, dp(18)));
        // Trend badge: a 36 dp square in the ring frame's top-right corner. renderGlucose replaces
        // its background on every refresh with the color for the current trend.
        FrameLayout.LayoutParams trendParams = new FrameLayout.LayoutParams(dp(36), dp(36), Gravity.TOP | Gravity.RIGHT);
        trendParams.topMargin = dp(14);
        trendParams.rightMargin = dp(6);
        ringLayout.addView(trendContainer, trendParams);
        trendArrow = new TrendArrow(activity);
        trendContainer.addView(trendArrow, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        glucoseValue = createText(42, TEXT_DARK, true);
        glucoseValue.setIncludeFontPadding(false);
        glucoseValue.setGravity(Gravity.CENTER);
        glucoseValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        glucoseValue.setPadding(dp(12), 0, dp(12), 0);
        glucoseValue.setLineSpacing(0f, 0.9f);
        glucoseColumn.addView(glucoseValue, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        unitLabel = createText(13, TEXT_GRAY, true);
        unitLabel.setIncludeFontPadding(false);
        unitLabel.setGravity(Gravity.CENTER);
        unitLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The negative 4 dp margin pulls the unit label up under the large value, whose font
        // padding was turned off above.
        unitParams.topMargin = -dp(4);
        glucoseColumn.addView(unitLabel, unitParams);

        LinearLayout detailColumn = createColumn();
        metricPanel.addView(detailColumn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.85f));
        statusChip = createText(13, ACCENT_COLOR, true);
        statusChip.setGravity(Gravity.CENTER);
        statusChip.setPadding(dp(10), dp(6), dp(10), dp(6));
        statusChip.setBackground(roundedBackground(GREEN_TINT, dp(18)));
        detailColumn.addView(statusChip, matchWrapParams());
        // Both tiles start as their title plus a line of dashes. renderGlucose later rewrites the
        // whole text, title included, in the same title-newline-value form.
        updateTimeView = createMetricTile(detailColumn, "更新时间");
        sensorView = createMetricTile(detailColumn, "传感器");

        LinearLayout rangePicker = horizontalRow();
        rangePicker.setGravity(Gravity.CENTER);
        rangePicker.setBackground(strokedBackground(CARD_COLOR, dp(18), Color.rgb(220, 238, 230), 1));
        rangePicker.setPadding(dp(4), dp(4), dp(4), dp(4));
        LinearLayout.LayoutParams rangePickerParams = matchWrapParams();
        rangePickerParams.topMargin = dp(10);
        glucosePage.addView(rangePicker, rangePickerParams);
        // Creates the 6, 12 and 24 hour chips. rangeHours starts at 6, so the first chip is the
        // one shown as selected once renderSummary runs.
        addIntervalButton(rangePicker, 6);
        addIntervalButton(rangePicker, 12);
        addIntervalButton(rangePicker, 24);

        LinearLayout chartCard = createCard();
        glucosePage.addView(chartCard);
        // renderSummary later sets this chart's readings, limits, unit and hours fields directly
        // and then invalidates it.
        chartView = new GlucoseChartView(this, activity);
        chartCard.addView(chartView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(220)));
        rangeText = createText(12, TEXT_GRAY, false);
        rangeText.setGravity(Gravity.CENTER);
        chartCard.addView(rangeText);

        LinearLayout statsCard = createCard();
        glucosePage.addView(statsCard);
        timeInRangeLabel = createText(13, TEXT_GRAY, false);
        statsCard.addView(timeInRangeLabel);
        LinearLayout statsRow = horizontalRow();
        statsRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams statsRowParams = matchWrapParams();
        statsRowParams.topMargin = dp(10);
        statsCard.addView(statsRow, statsRowParams);
        rateStat = statCell(statsRow, "达标率");
        deltaStat = statCell(statsRow, "最大波动");
        highStat = statCell(statsRow, "最高");
        lowStat = statCell(statsRow, "最低");
        // The value TextViews are taken from the third slot of each holder, so renderSummary can
        // set text without unpacking the holder each time.
        rateValue = (TextView) rateStat.third;
        deltaValue = (TextView) deltaStat.third;
        highValue = (TextView) highStat.third;
        lowValue = (TextView) lowStat.third;

        // History page: range chips, a loaded-count line, the row list, an empty-state text and a
        // load-more button. updateHistoryControls drives the visibility of the last two.
        LinearLayout historyPage = createColumn();
        historyPage.setTag("history");
        contentLayout.addView(historyPage, matchWrapParams());
        LinearLayout rangeBar = horizontalRow();
        rangeBar.setGravity(Gravity.CENTER);
        rangeBar.setBackground(strokedBackground(CARD_COLOR, dp(24), Color.rgb(220, 238, 230), 1));
        rangeBar.setPadding(dp(8), dp(8), dp(8), dp(8));
        setTopMargin(rangeBar, dp(18));
        historyPage.addView(rangeBar);
        addRangeButton(rangeBar, 3, "3天");
        addRangeButton(rangeBar, 7, "7天");
        addRangeButton(rangeBar, 90, "15天+");
        loadedCountView = createText(14, TEXT_GRAY, false);
        setTopMargin(loadedCountView, dp(14));
        historyPage.addView(loadedCountView);
        historyList = createColumn();
        historyPage.addView(historyList, matchWrapParams());
        emptyView = createText(15, TEXT_GRAY, false);
        emptyView.setGravity(Gravity.CENTER);
        historyPage.addView(emptyView, sizedParams(dp(120), dp(40)));
        loadMoreButton = filledButton(activity, "加载更多", CARD_COLOR, TEXT_DARK);
        historyPage.addView(loadMoreButton, sizedParams(dp(48), dp(14)));
        loadMoreButton.setOnClickListener(new SettingsClickListener(this, 2));
        // Marks the chip that matches the initial historyDays of 3 before any history has been
        // loaded.
        updateRangeButtons();

        LinearLayout settingsPage = createColumn();
        settingsPage.setTag("settings");
        contentLayout.addView(settingsPage, matchWrapParams());
        // The margin is applied after addView because addView with explicit params replaces the
        // view's layout params. setTopMargin then edits the attached LinearLayout params in place;
        // calling it first would lose the margin.
        setTopMargin(settingsPage, dp(22));

        LinearLayout minePage = createColumn();
        minePage.setTag("mine");
        contentLayout.addView(minePage, matchWrapParams());
        setTopMargin(minePage, dp(22));

        LinearLayout accountCard = createCard();
        minePage.addView(accountCard);
        accountCard.addView(sectionTitle("账号"));
        accountNameView = createText(20, TEXT_DARK, true);
        LinearLayout.LayoutParams accountNameParams = matchWrapParams();
        accountNameParams.topMargin = dp(6);
        accountCard.addView(accountNameView, accountNameParams);
        accountSubView = createText(13, TEXT_GRAY, false);
        LinearLayout.LayoutParams accountSubParams = matchWrapParams();
        accountSubParams.topMargin = dp(4);
        accountCard.addView(accountSubView, accountSubParams);
        logoutButton = filledButton(activity, "退出登录", PANEL_COLOR, TEXT_DARK);
        accountCard.addView(logoutButton, sizedParams(dp(48), dp(14)));
        logoutButton.setOnClickListener(new SettingsClickListener(this, 3));
        Button feedbackButton = filledButton(activity, "问题反馈", ACCENT_COLOR, Color.WHITE);
        accountCard.addView(feedbackButton, sizedParams(dp(48), dp(10)));
        feedbackButton.setOnClickListener(new ActivityClickListener(27, activity));

        LinearLayout supportCard = createCard();
        minePage.addView(supportCard);
        supportCard.addView(sectionTitle("诊断与支持"));
        logStatusView = createText(13, TEXT_GRAY, false);
        LinearLayout.LayoutParams logStatusParams = matchWrapParams();
        logStatusParams.topMargin = dp(6);
        supportCard.addView(logStatusView, logStatusParams);
        uploadLogButton = filledButton(activity, "上传诊断日志", ACCENT_COLOR, Color.WHITE);
        supportCard.addView(uploadLogButton, sizedParams(dp(48), dp(10)));
        uploadLogButton.setOnClickListener(new SettingsClickListener(this, 4));
        Button uploadAndReportButton = filledButton(activity, "上传并标记为故障", PANEL_COLOR, TEXT_DARK);
        supportCard.addView(uploadAndReportButton, sizedParams(dp(48), dp(10)));
        uploadAndReportButton.setOnClickListener(new SettingsClickListener(this, 5));

        LinearLayout unitCard = createCard();
        settingsPage.addView(unitCard);
        unitCard.addView(sectionTitle("血糖单位"));
        glucoseUnitValue = createText(20, TEXT_DARK, true);
        unitCard.addView(glucoseUnitValue);
        LinearLayout unitRow = horizontalRow();
        LinearLayout.LayoutParams unitRowParams = matchWrapParams();
        unitRowParams.topMargin = dp(14);
        unitCard.addView(unitRow, unitRowParams);
        // Unit chips reuse the outlined chip style; renderSettings highlights the one that matches
        // the snapshot unit.
        mmolButton = unitButton("mmol/L");
        mgButton = unitButton("mg/dL");
        unitRow.addView(mmolButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
        LinearLayout.LayoutParams mgParams = new LinearLayout.LayoutParams(0, dp(48), 1f);
        mgParams.leftMargin = dp(10);
        unitRow.addView(mgButton, mgParams);
        mmolButton.setOnClickListener(new SettingsClickListener(this, 6));
        mgButton.setOnClickListener(new SettingsClickListener(this, 7));

        LinearLayout languageCard = createCard();
        settingsPage.addView(languageCard);
        languageCard.addView(sectionTitle("语言"));
        LinearLayout languageSelector = horizontalRow();
        languageSelector.setGravity(Gravity.CENTER_VERTICAL);
        languageSelector.setPadding(dp(16), dp(14), dp(16), dp(14));
        languageSelector.setBackground(strokedBackground(PANEL_COLOR, dp(18), BORDER_COLOR, 1));
        LinearLayout.LayoutParams languageSelectorParams = matchWrapParams();
        languageSelectorParams.topMargin = dp(6);
        languageCard.addView(languageSelector, languageSelectorParams);
        languageValue = createText(18, TEXT_DARK, true);
        languageSelector.addView(languageValue, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        languageArrow = createText(14, TEXT_GRAY, true);
        languageArrow.setText("▼");
        languageSelector.addView(languageArrow);
        // The whole language row is the click target, not only the arrow text.
        languageSelector.setOnClickListener(new SettingsClickListener(this, 8));

        LinearLayout versionCard = createCard();
        settingsPage.addView(versionCard);
        versionCard.addView(sectionTitle("版本"));
        versionView = createText(18, TEXT_DARK, true);
        LinearLayout.LayoutParams versionParams = matchWrapParams();
        versionParams.topMargin = dp(6);
        versionCard.addView(versionView, versionParams);
        TextView buildView = createText(12, TEXT_GRAY, false);
        buildView.setText("Build 29784093");
        LinearLayout.LayoutParams buildParams = matchWrapParams();
        buildParams.topMargin = dp(4);
        versionCard.addView(buildView, buildParams);
        updateButton = filledButton(activity, "检查更新", ACCENT_COLOR, Color.WHITE);
        versionCard.addView(updateButton, sizedParams(dp(48), dp(10)));
        updateButton.setOnClickListener(new SettingsClickListener(this, 10));

        LinearLayout diagnosticCard = createCard();
        settingsPage.addView(diagnosticCard);
        diagnosticCard.addView(sectionTitle("设备连接"));
        Button bluetoothDiagnosticButton = filledButton(activity, "蓝牙诊断", PANEL_COLOR, TEXT_DARK);
        diagnosticCard.addView(bluetoothDiagnosticButton, sizedParams(dp(48), dp(14)));
        bluetoothDiagnosticButton.setOnClickListener(new SettingsClickListener(this, 11));
        Button reconnectSensorButton = filledButton(activity, "重新连接传感器", ACCENT_COLOR, Color.WHITE);
        diagnosticCard.addView(reconnectSensorButton, sizedParams(dp(48), dp(10)));
        reconnectSensorButton.setOnClickListener(new SettingsClickListener(this, 16));

        Button sibionicsSubtypeButton = filledButton(activity, "GS1Sb 设备类型", PANEL_COLOR, TEXT_DARK);
        diagnosticCard.addView(sibionicsSubtypeButton, sizedParams(dp(48), dp(10)));
        sibionicsSubtypeButton.setOnClickListener(new SettingsClickListener(this, 20));

        // Each switch row returns a holder with the Switch as first and its status label as
        // second. The fields below unpack both so renderSettings can update them.
        AppSession floatingPair = createSwitchRow(
            settingsPage,
            "悬浮窗",
            "在其他应用上层显示当前血糖数值",
            new CheckedListener(this, 0)
        );
        floatingSwitch = (Switch) floatingPair.first;
        floatingStatusView = (TextView) floatingPair.second;
        AppSession soundPair = createSwitchRow(
            settingsPage,
            "声音提醒",
            "血糖偏高或偏低时播放提示音",
            new CheckedListener(this, 1)
        );
        soundSwitch = (Switch) soundPair.first;
        soundStatusView = (TextView) soundPair.second;
        AppSession vibrationPair = createSwitchRow(
            settingsPage,
            "震动提醒",
            "血糖报警时震动手机，方便及时察觉",
            new CheckedListener(this, 2)
        );
        vibrationSwitch = (Switch) vibrationPair.first;
        vibrationStatusView = (TextView) vibrationPair.second;

        // The seconds text starts at a fixed 10 until renderSettings replaces it with
        // alarmDurationSeconds from the snapshot, which also defaults to 10.
        LinearLayout alarmDurationCard = createCard();
        alarmDurationCard.setPadding(dp(16), dp(16), dp(16), dp(16));
        settingsPage.addView(alarmDurationCard);
        TextView alarmTitle = createText(20, TEXT_DARK, true);
        alarmTitle.setText("提醒时间");
        alarmDurationCard.addView(alarmTitle);
        TextView alarmDescription = createText(13, TEXT_GRAY, false);
        alarmDescription.setText("血糖报警时声音和震动持续多久");
        alarmDescription.setLineSpacing(dp(2), 1f);
        setTopMargin(alarmDescription, dp(4));
        alarmDurationCard.addView(alarmDescription);
        LinearLayout alarmControl = horizontalRow();
        alarmControl.setGravity(Gravity.CENTER_VERTICAL);
        setTopMargin(alarmControl, dp(14));
        alarmDurationCard.addView(alarmControl, matchWrapParams());
        Button decreaseButton = filledButton(activity, "−", PANEL_COLOR, TEXT_DARK);
        decreaseButton.setTextSize(20);
        alarmControl.addView(decreaseButton, new LinearLayout.LayoutParams(dp(56), dp(48)));
        decreaseButton.setOnClickListener(new SettingsClickListener(this, 18));
        alarmSecondsView = createText(22, TEXT_DARK, true);
        alarmSecondsView.setGravity(Gravity.CENTER);
        alarmSecondsView.setText(String.valueOf(10));
        alarmControl.addView(alarmSecondsView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView alarmSecondsUnit = createText(14, TEXT_GRAY, true);
        alarmSecondsUnit.setText("秒");
        LinearLayout.LayoutParams alarmUnitParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        alarmUnitParams.rightMargin = dp(10);
        alarmControl.addView(alarmSecondsUnit, alarmUnitParams);
        Button increaseButton = filledButton(activity, "+", PANEL_COLOR, TEXT_DARK);
        increaseButton.setTextSize(20);
        alarmControl.addView(increaseButton, new LinearLayout.LayoutParams(dp(56), dp(48)));
        increaseButton.setOnClickListener(new SettingsClickListener(this, 19));

        // The bar belongs to the page layer, not the scroll view, so it stays put while content
        // scrolls. The four tabs share the width equally, left to right: history, home, settings,
        // mine.
        LinearLayout bottomNavigation = horizontalRow();
        bottomNavigation.setGravity(Gravity.CENTER);
        bottomNavigation.setPadding(dp(18), dp(8), dp(18), dp(8));
        bottomNavigation.setBackground(roundedBackground(Color.WHITE, dp(26)));
        FrameLayout.LayoutParams navigationParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            dp(64),
            Gravity.BOTTOM
        );
        navigationParams.leftMargin = dp(14);
        navigationParams.rightMargin = dp(14);
        navigationParams.bottomMargin = dp(8);
        pageLayer.addView(bottomNavigation, navigationParams);

        historyTab = createTabButton("历史");
        homeTab = createTabButton("首页");
        settingsTab = createTabButton("设置");
        mineTab = createTabButton("我的");
        bottomNavigation.addView(historyTab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        bottomNavigation.addView(homeTab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        bottomNavigation.addView(settingsTab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        bottomNavigation.addView(mineTab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        historyTab.setOnClickListener(new SettingsClickListener(this, 21));
        homeTab.setOnClickListener(new SettingsClickListener(this, 22));
        settingsTab.setOnClickListener(new SettingsClickListener(this, 0));
        mineTab.setOnClickListener(new SettingsClickListener(this, 1));

        // Applic.prepare runs before any data is read. Strings are loaded before the snapshot so
        // that titles and status texts are localized on the first render.
        Applic.prepare(activity, true);
        loadStrings();
        loadSnapshot();
        showTab("home");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Marks the view attached and queues a MainViewTask for it on Applic.uiTasks each time the
        // view enters a window.
        attached = true;
        Applic.uiTasks.add(new MainViewTask(this, 0));
    }

    @Override
    public final void onDetachedFromWindow() {
        // The flag is cleared before the superclass detaches, so it is already false during that
        // teardown.
        attached = false;
        super.onDetachedFromWindow();
    }

    public final void loadStrings() {
        // Reads the language tag and the string table from a single locale object. A missing
        // strings object gives an empty table. On any Throwable the table is emptied, so localize
        // falls back to its built-in texts, and languageTag keeps whatever value it had before.
        try {
            JSONObject locale = WebStateJson.buildLocaleJson();
            languageTag = locale.optString("languageTag", "");
            strings = locale.optJSONObject("strings");
            if (strings == null) strings = new JSONObject();
        } catch (Throwable error) {
            strings = new JSONObject();
        }
    }

    public final void loadSnapshot() {
        // If building or parsing the status fails, snapshot becomes an empty object, so the
        // renders show dashes and the no-data status instead of stale values.
        try {
            snapshot = new JSONObject(WebStateJson.buildStatusJson());
        } catch (Throwable error) {
            snapshot = new JSONObject();
        }
        // The summary queries a whole history window, so it is rebuilt only while the home page is
        // showing. The glucose block, and through it the settings page, is redrawn every time.
        if ("home".equals(currentTab)) renderSummary();
        renderGlucose();
    }

    public final void renderSummary() {
        long end = System.currentTimeMillis();
        // The window ends now and starts rangeHours earlier. For example, 6 hours is 21,600,000 ms
        // back. The query is capped at 2000 points.
        long start = end - (long) rangeHours * 3_600_000L;
        historyJson = WebStateJson.buildHistoryJson(start, end, 2000);
        // The unit comes from the history result, then the snapshot, then mmol/L. normalizeUnit
        // turns any spelling other than exactly mg/dL into mmol/L.
        String unit = normalizeUnit(historyJson.optString("unit", snapshot.optString("unit", "mmol/L")));
        // Limits prefer the values in this history result. targetRange only supplies the fallback;
        // it reads the same historyJson and, with native code loaded, returns the native limits
        // instead.
        double[] fallbackTarget = targetRange(unit);
        double low = historyJson.optDouble("targetLow", fallbackTarget[0]);
        double high = historyJson.optDouble("targetHigh", fallbackTarget[1]);
        rangeText.setText(formatGlucose(low, unit) + " - " + formatGlucose(high, unit) + " " + unit);
        timeInRangeLabel.setText(localize("timeInRangeHours").replace("{hours}", String.valueOf(rangeHours)));

        JSONObject statistics = historyJson.optJSONObject("summary");
        if (statistics == null) statistics = new JSONObject();
        // The rate is shown only when the key exists and is not JSON null. Otherwise the text is
        // dashes and targetRate stays NaN, which keeps the cell gray. The formatter is called
        // twice: once to test for null and once to build the text.
        boolean hasRate = statistics.has("targetRate") && !statistics.isNull("targetRate");
        double targetRate = hasRate ? statistics.optDouble("targetRate") : Double.NaN;
        String rateText = !hasRate ? "--" : String.valueOf(GlucoseFormatter.format(targetRate, 1) != null ? GlucoseFormatter.format(targetRate, 1) : "--") + "%";
        rateValue.setText(rateText);
        int rateColor = TEXT_GRAY;
        if (!Double.isInfinite(targetRate) && !Double.isNaN(targetRate)) {
            // Rate thresholds: 70 and above is accent, 50 up to 70 is orange, below 50 is red. For
            // example, 72 gives accent, 55 gives orange and 40 gives red.
            rateColor = targetRate >= 70 ? ACCENT_COLOR : (targetRate >= 50 ? ORANGE_COLOR : RED_COLOR);
        }
        styleStat(rateStat, rateColor);

        boolean hasDelta = statistics.has("maxDelta") && !statistics.isNull("maxDelta");
        deltaValue.setText(formatField(statistics, "maxDelta", unit));
        int deltaColor = TEXT_GRAY;
        if (hasDelta) {
            double delta = statistics.optDouble("maxDelta");
            // The largest swing is judged against the width of the target band. With a band of 4.2
            // to 10, the range is 5.8, so a delta of 9 (above 8.7) is red, 7 is orange and 5 is
            // accent. A band of zero or less leaves the cell gray.
            double range = high - low;
            if (!Double.isInfinite(delta) && !Double.isNaN(delta) && !(range <= 0)) {
                deltaColor = delta > range * 1.5 ? RED_COLOR : (delta > range ? ORANGE_COLOR : ACCENT_COLOR);
            }
        }
        styleStat(deltaStat, deltaColor);

        boolean hasHigh = statistics.has("high") && !statistics.isNull("high");
        highValue.setText(formatField(statistics, "high", unit));
        int highColor = TEXT_GRAY;
        // A high above the upper limit is only orange, while a low below the lower limit is red. A
        // missing value stays gray in both cells.
        if (hasHigh) highColor = statistics.optDouble("high") > high ? ORANGE_COLOR : ACCENT_COLOR;
        styleStat(highStat, highColor);

        boolean hasLow = statistics.has("low") && !statistics.isNull("low");
        lowValue.setText(formatField(statistics, "low", unit));
        int lowColor = TEXT_GRAY;
        if (hasLow) lowColor = statistics.optDouble("low") < low ? RED_COLOR : ACCENT_COLOR;
        styleStat(lowStat, lowColor);

        JSONArray measurements = historyJson.optJSONArray("points");
        // The chart gets an empty array rather than null when no points came back. Its fields are
        // set directly, and invalidate schedules a redraw that uses them.
        chartView.readings = measurements == null ? new JSONArray() : measurements;
        chartView.lowLimit = low;
        chartView.highLimit = high;
        chartView.unit = unit;
        chartView.hours = rangeHours;
        chartView.invalidate();
        // Chip tags are the Integers set by addIntervalButton; the cast depends on every button in
        // the list having one.
        for (Button button : intervalButtons) setChipSelected(button, ((Integer) button.getTag()).intValue() == rangeHours);
    }

    public final void renderGlucose() {
        // Redraws the live glucose block from snapshot and ends by refreshing settings. The limits
        // come from targetRange, which reads historyJson, so when renderSummary runs first (as
        // loadSnapshot does on the home page) the ring uses that window's limits.
        String unit = normalizeUnit(snapshot.optString("unit", "mmol/L"));
        boolean hasValue = snapshot.has("value") && !snapshot.isNull("value");
        double low = targetRange(unit)[0];
        double high = targetRange(unit)[1];
        // mg/dL values are drawn smaller (34 sp against 42). The formatter gets 2 for mg/dL and 1
        // otherwise, the same choice formatGlucose makes.
        glucoseValue.setTextSize("mg/dL".equals(unit) ? 34 : 42);
        String valueText = hasValue ? GlucoseFormatter.format(snapshot.optDouble("value"), "mg/dL".equals(unit) ? 2 : 1) : null;
        glucoseValue.setText(valueText == null ? "--" : valueText);
        unitLabel.setText(unit);
        deviceCodeView.setText(orDash(snapshot.optString("deviceCode", "")));

        String status = snapshot.optString("status", "nodata");
        long warmupMinutes = snapshot.optLong("sensorWarmupRemainingMinutes", -1L);
        // An expired sensor takes priority over any connection state, even connected. Warmup is
        // reached only when the status is none of connected, connecting or disconnected and either
        // the status is warmup or the remaining warmup minutes are positive. For example,
        // connected with 30 warmup minutes left still shows connected.
        boolean expired = "expired".equals(status) || snapshot.optBoolean("sensorExpired", false);
        String statusText;
        int statusColor;
        if (expired) {
            statusText = localize("expired");
            statusColor = RED_COLOR;
        } else if ("connected".equals(status)) {
            statusText = localize("connected");
            statusColor = ACCENT_COLOR;
        } else if ("connecting".equals(status)) {
            statusText = localize("connecting");
            statusColor = ORANGE_COLOR;
        } else if ("disconnected".equals(status)) {
            statusText = localize("disconnected");
            statusColor = RED_COLOR;
        } else if ("warmup".equals(status) || warmupMinutes > 0) {
            statusText = localize("warmup");
            statusColor = ORANGE_COLOR;
        } else {
            statusText = localize("noData");
            statusColor = TEXT_GRAY;
        }

        statusChip.setText(statusText);
        String updateTime = "更新时间\n";
        if (hasValue) {
            long timestamp = snapshot.optLong("timestamp");
            if (timestamp > 0) {
                // Age is clamped at zero, so a timestamp in the future reads as just now. A point
                // 30 minutes old gives the minutes-ago text with 30. One 90 minutes old switches
                // to the HH:mm clock time. Anything under 60 seconds is just now.
                long minutes = Math.max(0L, System.currentTimeMillis() - timestamp) / 60_000L;
                updateTime += minutes < 1 ? localize("justNow")
                    : (minutes < 60 ? localize("minutesAgo").replace("{minutes}", String.valueOf(minutes)) : formatTime(timestamp));
            } else updateTime += "--";
        } else updateTime += "--";
        updateTimeView.setText(updateTime);

        // Long.MIN_VALUE marks a missing sensorDaysLeft, so zero and negative day counts still
        // print as numbers.
        long sensorDays = snapshot.optLong("sensorDaysLeft", Long.MIN_VALUE);
        String sensorText = expired ? localize("expired")
            : (sensorDays == Long.MIN_VALUE ? "--" : localize("daysLeft").replace("{days}", String.valueOf(sensorDays)));

        // Prefer the temperature of the latest sensor sample, else the snapshot's temperature
        Double sensorTemp = null;
        // Takes the first registered callback with a nonzero sensor pointer whose last sample has
        // at least 8 fields, a positive value at index 7, and a temperature strictly between 0 and
        // 50. Index 3 holds hundredths of a degree, so 3512 becomes 35.12. Any Throwable from the
        // registry or the native call skips this source.
        try {
            ArrayList<SuperGattCallback> callbacks = BleRegistry.getCallbacks();
            if (callbacks != null) {
                for (SuperGattCallback callback : callbacks) {
                    if (callback == null || callback.sensorPtr == 0) continue;
                    long[] sample = Natives.siLastSampleInfo(callback.sensorPtr);
                    if (sample != null && sample.length >= 8 && sample[7] > 0) {
                        double temp = sample[3] / 100.0;
                        if (temp > 0 && temp < 50) {
                            sensorTemp = Double.valueOf(temp);
                            break;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
        if (sensorTemp == null && snapshot.has("temperature") && !snapshot.isNull("temperature"))
            sensorTemp = snapshot.optDouble("temperature");

        String sensorStr = "传感器\n" + sensorText;
        // Locale.US keeps a dot as the decimal separator whatever the device language.
        if (sensorTemp != null) sensorStr += "\n" + String.format(Locale.US, "%.1f℃", sensorTemp);
        sensorView.setText(sensorStr);

        double trend = snapshot.optDouble("trend", 0);
        // Only the sign of trend matters. The arrow is invalidated only when its direction
        // actually changes, which avoids needless redraws on every refresh.
        int direction = trend > 0 ? 1 : (trend < 0 ? -1 : 0);
        if (trendArrow.direction != direction) {
            trendArrow.direction = direction;
            trendArrow.invalidate();
        }

        int ringColor = TEXT_GRAY;
        if (hasValue) {
            double value = snapshot.optDouble("value");
            if (!Double.isInfinite(value) && !Double.isNaN(value)) {
                // Below low is red, above high is orange, otherwise accent; no value, NaN or
                // infinity stays gray. With 4.2 to 10, for example, 3.9 is red, 11.2 is orange and
                // 6.5 is accent.
                ringColor = value < low ? RED_COLOR : (value > high ? ORANGE_COLOR : ACCENT_COLOR);
            }
        }
        if (ringView.ringColor != ringColor) {
            ringView.ringColor = ringColor;
            ringView.invalidate();
        }
        // Gray applies to the ring only. With no value, the number itself uses the dark text
        // color.
        glucoseValue.setTextColor(ringColor == TEXT_GRAY ? TEXT_DARK : ringColor);
        // Rising is orange and falling is a fixed blue. A flat trend follows the ring color, using
        // accent in place of gray.
        int trendColor = trend > 0 ? ORANGE_COLOR : (trend < 0 ? Color.rgb(32, 151, 212)
            : (ringColor == TEXT_GRAY ? ACCENT_COLOR : ringColor));
        trendContainer.setBackground(roundedBackground(trendColor, dp(18)));
        statusChip.setTextColor(statusColor);
        // The chip tint follows the same color-to-tint mapping as styleStat.
        statusChip.setBackground(roundedBackground(
            statusColor == ORANGE_COLOR ? YELLOW_TINT : (statusColor == RED_COLOR ? PINK_TINT : (statusColor == ACCENT_COLOR ? GREEN_TINT : GRAY_TINT)),
            dp(18)
        ));

        renderSettings();
    }

    public final void renderSettings() {
        // Every control is set outright rather than toggled, so calling this repeatedly leaves the
        // same result.
        String unit = normalizeUnit(snapshot.optString("unit", "mmol/L"));
        glucoseUnitValue.setText(unit);
        setChipSelected(mmolButton, "mmol/L".equals(unit));
        setChipSelected(mgButton, "mg/dL".equals(unit));

        String option = languageTag;
        // A null or empty tag shows the localized follow-system text. A known tag shows its name
        // from LANGUAGES, and an unknown tag is shown as the raw tag.
        if (option == null || option.isEmpty()) option = localize("followSystem");
        else {
            for (String[] entry : LANGUAGES) {
                if (TextUtils.equals(entry[0], option)) {
                    option = entry[1];
                    break;
                }
            }
        }
        languageValue.setText(option);
        languageArrow.setText("▼");

        boolean floatingEnabled = snapshot.optBoolean("floatingEnabled", false);
        // The switch is set between raising and lowering its flag, so the flag is true exactly
        // during the synchronous listener call that setChecked may trigger.
        suppressFloatingListener = true;
        floatingSwitch.setChecked(floatingEnabled);
        suppressFloatingListener = false;
        setToggleLabel(floatingStatusView, floatingEnabled, localize("floatingOn"), localize("floatingOff"));

        boolean soundEnabled = snapshot.optBoolean("soundEnabled", false);
        suppressSoundListener = true;
        soundSwitch.setChecked(soundEnabled);
        suppressSoundListener = false;
        setToggleLabel(soundStatusView, soundEnabled, localize("soundOn"), localize("soundOff"));

        boolean vibrationEnabled = snapshot.optBoolean("vibrationEnabled", false);
        suppressVibrationListener = true;
        vibrationSwitch.setChecked(vibrationEnabled);
        suppressVibrationListener = false;
        setToggleLabel(vibrationStatusView, vibrationEnabled, localize("vibrationOn"), localize("vibrationOff"));

        // A snapshot without the key shows 10 seconds, matching the default that
        // adjustAlarmDuration starts from.
        alarmSecondsView.setText(String.valueOf(snapshot.optInt("alarmDurationSeconds", 10)));
        versionView.setText("V2.0.202608181733");
        updateButton.setText(localize("checkUpdate"));
    }

    public final void showTab(String tab) {
        // Switches pages by visibility instead of rebuilding them: only the child whose tag equals
        // tab stays visible and the other tagged pages become GONE. An unknown key hides all four
        // pages, and the title falls back to the key itself through localize.
        currentTab = tab;
        for (int index = 0; index < contentLayout.getChildCount(); index++) {
            View child = contentLayout.getChildAt(index);
            Object childTab = child.getTag();
            if ("home".equals(childTab) || "history".equals(childTab)
                    || "settings".equals(childTab) || "mine".equals(childTab)) {
                child.setVisibility(tab.equals(childTab) ? View.VISIBLE : View.GONE);
            }
        }
        titleView.setText(localize(tab));
        if ("settings".equals(tab)) subtitleView.setText(localize("settingsSubtitle"));
        else if ("history".equals(tab)) subtitleView.setText(localize("events"));
        else if ("mine".equals(tab)) subtitleView.setText(localize("mineSubtitle"));
        else subtitleView.setText(localize("glucose"));

        // All four tabs are restyled, so the previous tab loses its highlight.
        setTabSelected(historyTab, "history".equals(currentTab));
        setTabSelected(homeTab, "home".equals(currentTab));
        setTabSelected(settingsTab, "settings".equals(currentTab));
        setTabSelected(mineTab, "mine".equals(currentTab));

        if ("history".equals(tab)) {
            // The list is rebuilt from scratch only when it is empty or its stored unit differs
            // from the current one. The current unit comes from snapshot, else from native
            // settings when loaded, else from Applic.unit, where the code maps 2 to mg/dL.
            // Otherwise the existing rows and paging position are kept and only the controls are
            // refreshed.
            String loadedUnit = normalizeUnit(historyData.optString("unit", ""));
            String currentUnit = normalizeUnit(snapshot.optString("unit", Applic.nativesLoaded ? (Natives.getunit() == 2 ? "mg/dL" : "mmol/L") : (Applic.unit == 2 ? "mg/dL" : "mmol/L")));
            boolean unitChanged = !TextUtils.equals(loadedUnit, currentUnit);
            if (historyList.getChildCount() == 0 || unitChanged) loadHistory(true);
            else {
                updateRangeButtons();
                updateHistoryControls();
            }
        } else if ("home".equals(tab)) loadSnapshot();
        else if ("mine".equals(tab)) {
            // The signed-in user is cached as JSON in the platform preferences
            SharedPreferences preferences = ((Context) AppSession.getInstance(activity).value).getSharedPreferences("platform_user_cache", Context.MODE_PRIVATE);
            UserInfo user = null;
            String userJson = preferences.getString("user_json", null);
            if (userJson != null && !userJson.isEmpty()) {
                try {
                    // Unparsable cached JSON is logged and treated like no user.
                    user = UserInfo.fromJson(new JSONObject(userJson));
                } catch (Exception error) {
                    AppLogger.log("SessionStore", "readUser", error);
                }
            }
            // Without a cached user, the logout button is disabled.
            if (user == null) {
                accountNameView.setText("未登录");
                accountSubView.setText("登录后可使用全部功能");
                logoutButton.setEnabled(false);
            } else {
                String nick = user.nickname;
                String phone = user.phone;
                String email = user.email;
                // The display name takes the first non-empty value among displayName, nickname,
                // phone and email, else a generic user label. The second line uses nickname, phone
                // or email and shows only a signed-in label when all three are empty.
                String name = (user.displayName != null && !user.displayName.isEmpty()) ? user.displayName : nick != null && !nick.isEmpty() ? nick : (phone != null && !phone.isEmpty() ? phone : (email != null && !email.isEmpty() ? email : "用户"));
                accountNameView.setText(name);
                String account = nick != null && !nick.isEmpty() ? nick : (phone != null && !phone.isEmpty() ? phone : (email != null ? email : ""));
                accountSubView.setText(account.isEmpty() ? "已登录" : "账号：" + account);
                logoutButton.setEnabled(true);
            }
            refreshLogStatus();
        } else renderSettings();

        // The task is posted rather than run directly, so it runs on the UI thread after this call
        // and the visibility changes above have finished.
        scrollView.post(new MainViewTask(this, 4));
    }

    public final void loadHistory(boolean reset) {
        // Loads one page of at most 40 points and appends it; with reset, it rebuilds from the
        // newest page. The guard flag is set and cleared inside this same call.
        if (loadingHistory) return;
        loadingHistory = true;
        if (reset) {
            oldestTime = 0L;
            historyData = defaultHistory();
            lastDateLabel = "";
            historyList.removeAllViews();
        }
        // end is now on reset or on the first load, otherwise the paging cursor. start is always
        // now minus historyDays days; for example, 3 days is 259,200,000 ms back.
        long end = reset || oldestTime == 0L ? System.currentTimeMillis() : oldestTime;
        long start = System.currentTimeMillis() - (long) historyDays * 86_400_000L;
        JSONObject loaded = WebStateJson.buildHistoryJson(start, end, 40);
        JSONArray page = loaded.optJSONArray("points");
        if (reset) {
            historyData = loaded;
        } else {
            // Appending builds a new object: existing points first, then the new page, with unit,
            // limits and summary from the newer result. If the merge stops partway, historyData
            // still becomes whatever had been put so far.
            JSONObject base = historyData;
            JSONObject merged = new JSONObject();
            JSONArray points = new JSONArray();
            try {
                merged.put("unit", loaded.optString("unit", base.optString("unit", "mmol/L")));
                merged.put("targetLow", loaded.opt("targetLow"));
                merged.put("targetHigh", loaded.opt("targetHigh"));
                JSONArray existing = base.optJSONArray("points");
                JSONArray additions = loaded.optJSONArray("points");
                if (existing != null) for (int index = 0; index < existing.length(); index++) points.put(existing.opt(index));
                if (additions != null) for (int index = 0; index < additions.length(); index++) points.put(additions.opt(index));
                merged.put("points", points);
                merged.put("summary", loaded.optJSONObject("summary"));
            } catch (Throwable ignored) {
            }
            historyData = merged;
        }
        // A page of exactly 40 counts as possibly more. A later load may then return nothing,
        // which hides the button.
        hasMoreHistory = page != null && page.length() >= 40;
        if (page != null && page.length() > 0) {
            // The cursor moves to one millisecond before the oldest time in this page, so the next
            // page's end excludes points already shown. For example, an oldest point at 1,000,000
            // gives an end of 999,999. An empty page leaves the cursor at this call's end.
            long oldest = Long.MAX_VALUE;
            for (int index = 0; index < page.length(); index++) {
                JSONObject point = page.optJSONObject(index);
                if (point != null) oldest = Math.min(oldest, point.optLong("time", oldest));
            }
            if (oldest != Long.MAX_VALUE) end = oldest - 1L;
        }
        oldestTime = end;
        loadingHistory = false;
        // On reset, rows are rebuilt from all stored points. Otherwise only the new page is
        // appended, which depends on lastDateLabel still naming the last header drawn.
        if (reset) {
            historyList.removeAllViews();
            lastDateLabel = "";
            JSONArray all = historyData.optJSONArray("points");
            if (all != null && all.length() > 0) appendHistoryRows(all);
            updateHistoryControls();
        } else {
            appendHistoryRows(page);
            updateHistoryControls();
        }
        updateRangeButtons();
    }

    public final void appendHistoryRows(JSONArray measurements) {
        // Walks the array from its last element to its first, so rows appear in reverse array
        // order. A null or empty array adds nothing.
        if (measurements == null || measurements.length() == 0) return;
        String unit = normalizeUnit(historyData.optString("unit", snapshot.optString("unit", "mmol/L")));
        // Missing limits fall back to the same defaults as defaultHistory and targetRange: 76 to
        // 180 for mg/dL, 4.2 to 10 for mmol/L.
        double low = historyData.optDouble("targetLow", "mg/dL".equals(unit) ? 76 : 4.2);
        double high = historyData.optDouble("targetHigh", "mg/dL".equals(unit) ? 180 : 10);
        for (int index = measurements.length() - 1; index >= 0; index--) {
            JSONObject point = measurements.optJSONObject(index);
            if (point == null) continue;
            long time = point.optLong("time");
            // Headers use the default locale's medium date style, and the comparison with
            // lastDateLabel is on that formatted text. All points from one calendar day therefore
            // share one header.
            String date = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(time));
            if (!TextUtils.equals(date, lastDateLabel)) {
                TextView header = createText(16, TEXT_DARK, true);
                header.setText(date);
                // The first header in the list gets a 4 dp gap; later headers get 18 dp to
                // separate the days.
                setTopMargin(header, dp(historyList.getChildCount() == 0 ? 4 : 18));
                historyList.addView(header);
                lastDateLabel = date;
            }
            LinearLayout row = horizontalRow();
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(18), dp(14), dp(18), dp(14));
            row.setBackground(strokedBackground(CARD_COLOR, dp(20), BORDER_COLOR, 1));
            setTopMargin(row, dp(8));
            TextView timeView = createText(14, TEXT_GRAY, false);
            timeView.setText(formatTime(point.optLong("time")));
            row.addView(timeView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, .7f));
            double value = point.optDouble("value");
            TextView valueView = createText(18, TEXT_DARK, true);
            valueView.setText(formatGlucose(value, unit) + " " + unit);
            row.addView(valueView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.1f));
            TextView statusView = createText(14, Color.WHITE, true);
            statusView.setGravity(Gravity.CENTER);
            // A value exactly at a limit counts as in range. A missing value becomes NaN; both
            // comparisons are then false, so the row is labelled in range while its value text
            // shows dashes.
            boolean isLow = value < low;
            boolean isHigh = value > high;
            statusView.setText(isLow ? localize("lowStatus") : isHigh ? localize("highStatus") : localize("inRangeStatus"));
            statusView.setBackground(roundedBackground(isLow ? RED_COLOR : (isHigh ? ORANGE_COLOR : ACCENT_COLOR), dp(18)));
            row.addView(statusView, new LinearLayout.LayoutParams(dp(86), dp(36)));
            historyList.addView(row);
        }
    }

    public final void updateHistoryControls() {
        // Derives the footer from historyData. The count covers all loaded points, the empty text
        // shows only at zero, and load-more shows only when there are points and the last page was
        // full.
        JSONArray points = historyData.optJSONArray("points");
        int count = points == null ? 0 : points.length();
        loadedCountView.setText(localize("loadedRecordsCount").replace("{count}", String.valueOf(count)));
        emptyView.setText(localize("emptyHistory"));
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        loadMoreButton.setVisibility(count <= 0 || !hasMoreHistory ? View.GONE : View.VISIBLE);
        // The button is disabled and relabelled only if loadingHistory is still set when this
        // runs.
        loadMoreButton.setEnabled(!loadingHistory);
        loadMoreButton.setText(loadingHistory ? "加载中..." : localize("loadMore"));
    }

    public final AppSession createSwitchRow(LinearLayout parent, String title, String description, CompoundButton.OnCheckedChangeListener listener) {
        // Adds a card with title, description, status pill and a trailing Switch to parent. It
        // returns the Switch as first and the pill as second. The listener is attached here, so
        // any later setChecked that changes the state goes through it.
        LinearLayout card = createCard();
        card.setPadding(dp(16), dp(16), dp(16), dp(16));
        parent.addView(card);
        LinearLayout row = horizontalRow();
        row.setGravity(Gravity.CENTER_VERTICAL);
        card.addView(row, matchWrapParams());
        LinearLayout texts = createColumn();
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView titleView = createText(20, TEXT_DARK, true);
        titleView.setText(title);
        titleView.setLetterSpacing(0.01f);
        texts.addView(titleView);
        TextView descriptionView = createText(13, TEXT_GRAY, false);
        descriptionView.setText(description);
        descriptionView.setLineSpacing(dp(2), 1f);
        setTopMargin(descriptionView, dp(4));
        texts.addView(descriptionView);
        TextView statusView = createText(13, TEXT_GRAY, true);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(dp(12), dp(5), dp(12), dp(5));
        setTopMargin(statusView, dp(10));
        texts.addView(statusView);
        Switch control = new Switch(activity);
        LinearLayout.LayoutParams controlParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        controlParams.leftMargin = dp(12);
        row.addView(control, controlParams);
        control.setOnCheckedChangeListener(listener);
        return new AppSession(26, control, statusView);
    }

    public final LinearLayout createCard() {
        // Standard card: vertical, padded, outlined with a 1 dp border, with a 10 dp top margin
        // set through setTopMargin.
        LinearLayout card = createColumn();
        card.setPadding(dp(14), dp(12), dp(14), dp(12));
        card.setBackground(strokedBackground(CARD_COLOR, dp(18), BORDER_COLOR, 1));
        setTopMargin(card, dp(10));
        return card;
    }

    public final LinearLayout createInfoCard(int leadingDots, int dotColor, String titleText, String summaryText) {
        // Builds a clickable, focusable panel, returned unattached: a row of leadingDots round
        // dots (zero or less gives an empty row), a title and a summary, all outlined by a 2 dp
        // border in the dot color.
        LinearLayout card = createColumn();
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dp(22), dp(20), dp(22), dp(20));
        card.setBackground(strokedBackground(PANEL_COLOR, dp(24), dotColor, 2));
        card.setClickable(true);
        card.setFocusable(true);
        LinearLayout dotRow = horizontalRow();
        dotRow.setGravity(Gravity.CENTER_VERTICAL);
        for (int index = 0; index < leadingDots; index++) {
            View dot = new View(activity);
            dot.setBackground(roundedBackground(dotColor, dp(8)));
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(14), dp(14));
            if (index > 0) dotParams.leftMargin = dp(8);
            dotRow.addView(dot, dotParams);
        }
        card.addView(dotRow, matchWrapParams());
        TextView titleView = createText(22, TEXT_DARK, true);
        titleView.setText(titleText);
        LinearLayout.LayoutParams titleParams = matchWrapParams();
        titleParams.topMargin = dp(12);
        card.addView(titleView, titleParams);
        TextView summaryView = createText(14, TEXT_GRAY, false);
        summaryView.setText(summaryText);
        LinearLayout.LayoutParams summaryParams = matchWrapParams();
        summaryParams.topMargin = dp(4);
        card.addView(summaryView, summaryParams);
        return card;
    }

    public final CombinedFactory statCell(LinearLayout parent, String title) {
        // Adds a weighted, 72 dp tall cell to parent. It returns a holder of cell, title and
        // value, which styleStat and the constructor read by slot.
        LinearLayout cell = createColumn();
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(dp(4), dp(8), dp(4), dp(8));
        cell.setBackground(roundedBackground(PANEL_COLOR, dp(14)));
        TextView titleView = createText(11, TEXT_GRAY, false);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        cell.addView(titleView);
        TextView valueView = createText(14, TEXT_DARK, true);
        valueView.setText("--");
        valueView.setGravity(Gravity.CENTER);
        setTopMargin(valueView, dp(4));
        cell.addView(valueView);
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, dp(72), 1);
        cellParams.leftMargin = dp(3);
        cellParams.rightMargin = dp(3);
        parent.addView(cell, cellParams);
        return new CombinedFactory(cell, titleView, valueView, 19);
    }

    public final TextView createMetricTile(LinearLayout parent, String title) {
        // The tile holds title and value in one TextView, split by a newline, with a 60 dp minimum
        // height so both lines fit.
        TextView tile = createText(14, TEXT_DARK, true);
        tile.setPadding(dp(12), dp(8), dp(12), dp(8));
        tile.setBackground(strokedBackground(CARD_COLOR, dp(14), BORDER_COLOR, 1));
        tile.setMinHeight(dp(60));
        tile.setText(title + "\n--");
        LinearLayout.LayoutParams tileParams = matchWrapParams();
        tileParams.topMargin = dp(6);
        parent.addView(tile, tileParams);
        return tile;
    }

    public final TextView sectionTitle(String title) {
        TextView view = createText(13, TEXT_GRAY, false);
        view.setText(title);
        return view;
    }

    public final Button createTabButton(String title) {
        // The transparent rounded background has the same shape that setTabSelected applies, so
        // selecting a tab only changes the fill and the text color.
        Button button = new Button(activity);
        button.setAllCaps(false);
        button.setText(title);
        button.setTextSize(15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(TEXT_GRAY);
        button.setBackground(roundedBackground(Color.TRANSPARENT, dp(18)));
        return button;
    }

    public final void addIntervalButton(LinearLayout parent, int hours) {
        // The tag is the only per-chip data; every interval chip gets the same listener arguments.
        Button button = unitButton(hours + "小时");
        button.setTag(Integer.valueOf(hours));
        button.setOnClickListener(new SettingsClickListener(this, 12));
        intervalButtons.add(button);
        parent.addView(button, new LinearLayout.LayoutParams(0, dp(38), 1f));
    }

    public final void addRangeButton(LinearLayout parent, int days, String title) {
        // As with interval chips, the day count lives only in the tag, and all range chips share
        // the same listener arguments.
        Button button = unitButton(title);
        button.setTag(Integer.valueOf(days));
        button.setOnClickListener(new SettingsClickListener(this, 17));
        rangeButtons.add(button);
        parent.addView(button, new LinearLayout.LayoutParams(0, dp(40), 1f));
    }

    public final Button unitButton(String title) {
        // White outlined chip, matching the unselected look that setChipSelected applies later.
        Button button = new Button(activity);
        button.setAllCaps(false);
        button.setText(title);
        button.setTextSize(15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(TEXT_DARK);
        button.setBackground(strokedBackground(Color.WHITE, dp(16), BORDER_COLOR, 1));
        return button;
    }

    public final Button filledButton(Context context, String title, int color, int textColor) {
        // Solid rounded button without a border. The 28 dp radius is larger than half of the 48 dp
        // height most callers give it.
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setText(title);
        button.setTextSize(15);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(textColor);
        button.setBackground(roundedBackground(color, dp(28)));
        return button;
    }

    public final LinearLayout horizontalRow() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    public final LinearLayout createColumn() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public final TextView createText(int textSize, int color, boolean bold) {
        // setTextSize with a plain number is in scaled pixels, so text follows the user's font
        // size setting.
        TextView view = new TextView(activity);
        view.setTextSize(textSize);
        view.setTextColor(color);
        view.setIncludeFontPadding(true);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    public static LinearLayout.LayoutParams matchWrapParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Full-width params of a fixed height. Callers pass values already converted with dp, because
     * both arguments are raw pixels.
     */
    public static LinearLayout.LayoutParams sizedParams(int height, int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = topMargin;
        return params;
    }

    /**
     * The radius is in pixels; callers convert it with dp first.
     */
    public static GradientDrawable roundedBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public final GradientDrawable strokedBackground(int fillColor, int radius, int strokeColor, int strokeDp) {
        // The stroke width goes through dp here, while the radius must already be in pixels.
        GradientDrawable drawable = roundedBackground(fillColor, radius);
        drawable.setStroke(dp(strokeDp), strokeColor);
        return drawable;
    }

    public static void setTopMargin(View view, int topMargin) {
        // Edits the view's existing margin params in place when it has them, otherwise it creates
        // match-width, wrap-height ones. An addView that later passes its own params replaces
        // these and drops the margin.
        ViewGroup.MarginLayoutParams params;
        ViewGroup.LayoutParams current = view.getLayoutParams();
        if (current instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) current;
        } else {
            params = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    public final int dp(float value) {
        // Converts density-independent units to pixels, rounded. For example, at density 2.75, 72
        // dp becomes 198 px.
        return Math.round(getResources().getDisplayMetrics().density * value);
    }

    public final void updateRangeButtons() {
        // Highlights the range chip whose Integer tag equals historyDays and clears the others.
        for (Button button : rangeButtons) setChipSelected(button, ((Integer) button.getTag()).intValue() == historyDays);
    }

    public final void setTabSelected(Button button, boolean selected) {
        // A selected tab gets accent text on a light green fill; others get gray text on a
        // transparent fill.
        button.setTextColor(selected ? ACCENT_COLOR : TEXT_GRAY);
        button.setBackground(roundedBackground(selected ? Color.rgb(224, 247, 237) : Color.TRANSPARENT, dp(18)));
    }

    public final void setChipSelected(Button button, boolean selected) {
        // Each call builds a fresh outlined background: selected chips get a pale fill with a
        // stronger green border, unselected ones white with the standard border.
        button.setTextColor(selected ? ACCENT_COLOR : TEXT_DARK);
        button.setBackground(strokedBackground(selected ? Color.rgb(232, 250, 241) : Color.WHITE, dp(16),
            selected ? Color.rgb(139, 222, 190) : BORDER_COLOR, 1));
    }

    public final void styleStat(CombinedFactory stat, int color) {
        ((LinearLayout) stat.first).setBackground(roundedBackground(color == ORANGE_COLOR ? YELLOW_TINT
            : (color == RED_COLOR ? PINK_TINT : (color == ACCENT_COLOR ? GREEN_TINT : GRAY_TINT)), dp(16)));
        TextView valueView = (TextView) stat.third;
        // Gray means no value: the value then uses dark text and the label stays gray. For accent,
        // the label midpoint is (21+111)/2, (169+135)/2, (119+127)/2 = (66, 152, 123).
        int baseColor = color == TEXT_GRAY ? TEXT_DARK : color;
        valueView.setTextColor(baseColor);
        // The label takes the midpoint between the state colour and the neutral gray
        int unitColor = color == TEXT_GRAY ? TEXT_GRAY : Color.rgb(
            (Color.red(color) + Color.red(TEXT_GRAY)) / 2,
            (Color.green(color) + Color.green(TEXT_GRAY)) / 2,
            (Color.blue(color) + Color.blue(TEXT_GRAY)) / 2
        );
        ((TextView) stat.second).setTextColor(unitColor);
    }

    public final void setToggleLabel(TextView view, boolean enabled, String enabledText, String disabledText) {
        // Sets text, color and pill tint together, so the label never shows an enabled text with a
        // disabled color.
        view.setText(enabled ? enabledText : disabledText);
        view.setTextColor(enabled ? ACCENT_COLOR : TEXT_GRAY);
        view.setBackground(roundedBackground(enabled ? GREEN_TINT : GRAY_TINT, dp(14)));
    }

    public final void adjustAlarmDuration(int deltaSeconds) {
        // Starts from the snapshot value, defaulting to 10. When native code is loaded, the sum is
        // clamped to 1 through 60 and written for every code in trendCodes, each write with its
        // own catch so one failure does not stop the rest. For example, 58 + 5 gives 60 and 3 - 5
        // gives 1.
        int current = snapshot.optInt("alarmDurationSeconds", 10);
        int updated = current + deltaSeconds;
        if (Applic.nativesLoaded) {
            updated = Math.min(60, Math.max(1, updated));
            for (int code : WebStateJson.trendCodes) {
                try { Natives.writealarmduration(code, updated); } catch (Throwable ignored) {}
            }
        }
        // The display is then refreshed from a new snapshot rather than from the computed value.
        WebStateJson.redrawHost();
        loadSnapshot();
    }

    public final double[] targetRange(String unit) {
        // Priority order: native limits when loaded and the calls succeed, else historyJson's
        // limits, else fixed defaults. If targethigh throws after targetlow succeeded, low is
        // native and high is not.
        double defaultLow = "mg/dL".equals(unit) ? 76.0 : 4.2;
        double defaultHigh = "mg/dL".equals(unit) ? 180.0 : 10.0;
        double low = historyJson.optDouble("targetLow", defaultLow);
        double high = historyJson.optDouble("targetHigh", defaultHigh);
        if (Applic.nativesLoaded) {
            try {
                low = Natives.targetlow();
                high = Natives.targethigh();
            } catch (Throwable ignored) {}
        }
        return new double[]{low, high};
    }

    public final void applyUnit(String unit) {
        // Unit mode 2 is mg/dL and 1 is mmol/L, the same mapping used when reading the mode back.
        int unitMode = "mg/dL".equals(unit) ? 2 : 1;
        Applic.setUnit(unitMode);
        // All history paging state is reset, so the next history load starts fresh in the new
        // unit.
        historyData = defaultHistory();
        historyList.removeAllViews();
        lastDateLabel = "";
        oldestTime = 0L;
        hasMoreHistory = false;
        // historyJson is cleared so that targetRange cannot return limits in the old unit before
        // renderSummary refills it.
        historyJson = new JSONObject();
        try {
            snapshot = new JSONObject(WebStateJson.buildStatusJson());
        } catch (Throwable error) {
            snapshot = new JSONObject();
        }
        // The summary runs before the glucose block so that the ring uses the new window's limits.
        // Then the visible page is refreshed, and the activity is notified last.
        renderSummary();
        renderGlucose();
        if ("history".equals(currentTab)) loadHistory(true);
        else if ("settings".equals(currentTab)) renderSettings();
        activity.onUnitChanged();
    }

    public static JSONObject defaultHistory() {
        // Static, so it can initialize the historyData field. It supplies the unit from native
        // settings when loaded, else Applic.unit, with matching default limits, no points and an
        // empty summary. Any Throwable returns the object as filled so far.
        JSONObject defaultData = new JSONObject();
        try {
            int unitMode = Applic.nativesLoaded ? Natives.getunit() : Applic.unit;
            boolean isMgDl = unitMode == 2;
            defaultData.put("unit", isMgDl ? "mg/dL" : "mmol/L");
            defaultData.put("targetLow", isMgDl ? 76.0 : 4.2);
            defaultData.put("targetHigh", isMgDl ? 180.0 : 10.0);
            defaultData.put("points", new JSONArray());
            defaultData.put("summary", new JSONObject());
        } catch (Throwable ignored) {
        }
        return defaultData;
    }

    public static String normalizeUnit(String unit) {
        // Only the exact string mg/dL survives; null, lowercase mg/dl or anything else becomes
        // mmol/L.
        return "mg/dL".equals(unit) ? "mg/dL" : "mmol/L";
    }

    public static String sibionicsSubtypeName(int subtype) {
        // Subtypes 0 through 4 map to fixed labels. Any other value, including negatives, gets a
        // generic label ending in the number.
        if (subtype == 0) return "EU Sibionics (sijoy)";
        if (subtype == 1) return "Hematonic";
        if (subtype == 2) return "中国 Sibionics（GS1Sb）";
        if (subtype == 3) return "Sibionics 2 / Split (eco)";
        if (subtype == 4) return "Sibionics 3";
        return "Sibionics subtype " + subtype;
    }

    public static String orDash(String value) {
        // Only null or empty text becomes dashes; a blank string of spaces is returned as it is.
        return value == null || value.length() == 0 ? "--" : value;
    }

    public static String formatTime(long time) {
        // Hours and minutes only, in the default time zone. History rows rely on their date header
        // for the day.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String formatField(JSONObject object, String key, String unit) {
        // A missing key or JSON null gives dashes; otherwise the number goes through
        // formatGlucose, so non-numeric text, read as NaN, also gives dashes.
        if (object.has(key) && !object.isNull(key)) {
            return formatGlucose(object.optDouble(key), unit);
        }
        return "--";
    }

    public static String formatGlucose(double value, String unit) {
        // NaN, infinity or a null from the formatter all give dashes, so callers never show a raw
        // number. The formatter gets 2 for mg/dL, else 1.
        if (!Double.isInfinite(value) && !Double.isNaN(value)) {
            String text = GlucoseFormatter.format(value, "mg/dL".equals(unit) ? 2 : 1);
            if (text == null) {
                return "--";
            }
            return text;
        }
        return "--";
    }

    public final void showUploadDialog(final boolean markAsFault) {
        // Nothing is shown but a toast when the local log size is zero or less. Otherwise a
        // confirmation dialog states the log size, and its positive button gets an
        // UploadClickListener carrying markAsFault. The negative button has no listener, so it
        // only closes the dialog.
        SupportApiClient client = new SupportApiClient(1, activity);
        if (client.getLogSize() <= 0L) {
            Applic.toast("暂无本地诊断日志可上传");
            return;
        }
        String message;
        if (markAsFault) {
            message = "将把本地 SI BLE 诊断日志上传到服务器，并标记为故障（ERROR）。日志可能包含传感器编号与蓝牙 MAC。";
        } else {
            message = "将把本地 SI BLE 诊断日志上传到服务器，便于排查连接问题。日志可能包含传感器编号与蓝牙 MAC。";
        }
        new AlertDialog.Builder(activity)
            .setTitle("上传诊断日志")
            .setMessage(message + "\n\n" + client.describeLocalLogSize())
            .setPositiveButton("上传", new UploadClickListener(1, this, markAsFault))
            .setNegativeButton("取消", null)
            .show();
    }

    public final void refreshLogStatus() {
        // Any Throwable while reading the log size shows a fixed unknown-status text instead.
        try {
            logStatusView.setText(new SupportApiClient(1, activity).describeLocalLogSize());
        } catch (Throwable ignored) {
            logStatusView.setText("本地日志状态未知");
        }
    }

    public final void forceReconnect() {
        // Records the callback count first, so the status text can report the change as "previous
        // -> current".
        int previousCount;
        try {
            ArrayList<SuperGattCallback> previous = BleRegistry.getCallbacks();
            previousCount = previous == null ? 0 : previous.size();
        } catch (Throwable ignored) {
            previousCount = 0;
        }
        try {
            // Turns Bluetooth use on natively (when loaded) and in the registry, and starts the
            // registry only when ReflectUtil.canStart allows it.
            if (Applic.nativesLoaded) Natives.setusebluetooth(true);
            BleRegistry.setBluetoothEnabled(true);
            if (ReflectUtil.canStart(activity)) BleRegistry.start(activity);
            int callbackCount;
            {
                ArrayList<SuperGattCallback> callbacks;
                try { callbacks = BleRegistry.getCallbacks(); }
                catch (Throwable ignored) { callbacks = null; }
                callbackCount = callbacks == null ? 0 : callbacks.size();
            }
            // The fallback runs only when no callback appeared and native code is loaded. It
            // resets the device named by lastsensorname; activeSensors is read only to word the
            // failure message.
            if (callbackCount == 0 && Applic.nativesLoaded) {
                String[] activeNames = null;
                try { activeNames = Natives.activeSensors(); }
                catch (Throwable ignored) {}
                String activeSensorName = Natives.lastsensorname();
                if (activeSensorName != null && activeSensorName.length() > 0) {
                    boolean started = BleRegistry.resetDevice(activeSensorName);
                    try {
                        ArrayList<SuperGattCallback> callbacks = BleRegistry.getCallbacks();
                        callbackCount = callbacks == null ? 0 : callbacks.size();
                    } catch (Throwable ignored) { callbackCount = 0; }
                    String result;
                    if (callbackCount > 0) result = "强制重连成功";
                    else if (activeNames != null && activeNames.length > 0) result = "失败：activeSensors 有 " + TextUtils.join(",", activeNames) + "，但 resetDevice(" + activeSensorName + ") 后 callbacks 仍为 0";
                    else result = "失败：activeSensors 为空，且 resetDevice 后仍无 callback";
                    // For example, with a previous count of 0 and one callback after the reset,
                    // the text reads success with the time, started=true and callbacks 0 -> 1.
                    reconnectStatus = result + " @" + new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()) + "    started=" + started + "    callbacks " + previousCount + " -> " + callbackCount;
                } else {
                    reconnectStatus = "失败：activeSensors 为空且 lastsensorname 为空 @" + new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()) + "    callbacks " + previousCount + " -> 0";
                }
            } else {
                // When callbacks already exist, or native code is not loaded, the text just
                // records the time and the count change.
                String triggered = "重连已触发 " + new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()) + "    callbacks " + previousCount + " -> ";
                int currentCount = 0;
                try {
                    ArrayList<SuperGattCallback> callbacks = BleRegistry.getCallbacks();
                    if (callbacks != null) currentCount = callbacks.size();
                } catch (Throwable ignored) {}
                reconnectStatus = triggered + currentCount;
            }
        } catch (Throwable t) {
            // Any Throwable along the way becomes the status text, with its class name and
            // message, or dashes when there is no message.
            reconnectStatus = "重连异常：" + t.getClass().getSimpleName() + " " + orDash(t.getMessage());
        }
    }

    public final void renderDiagnostics(TextView summary, LinearLayout detail) {
        // Fills the caller's summary and detail views. detail is cleared first, so repeated calls
        // replace the lines instead of stacking them.
        detail.removeAllViews();
        boolean useBle = Applic.nativesLoaded && Natives.getusebluetooth();
        ArrayList<SuperGattCallback> callbacks;
        try { callbacks = BleRegistry.getCallbacks(); } catch (Throwable ignored) { callbacks = null; }
        int callbackCount = callbacks == null ? 0 : callbacks.size();
        String[] activeSensors = null;
        long[] activePointers = null;
        try {
            if (Applic.nativesLoaded) activeSensors = Natives.activeSensors();
            if (Applic.nativesLoaded) activePointers = Natives.activeSensorPtrs();
        } catch (Throwable ignored) {}
        int activeCount = activeSensors == null ? 0 : activeSensors.length;
        // Registry fields are read through its static instance; without one, scanning shows no and
        // the last scan time shows dashes.
        BleRegistry registry = BleRegistry.instance;
        boolean registryScanning = registry != null && registry.scanning;
        boolean registryScanStart = registry != null && registry.scanStarted;
        long registryLastScan = registry != null ? registry.lastScanTime : 0L;
        String lastScan = registryLastScan > 0L ? new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(registryLastScan)) : "--";
        summary.setText("使用蓝牙：" + (useBle ? "是" : "否")
            + "    扫描中：" + (registryScanning ? "是" : "否")
            + "    scanstart：" + (registryScanStart ? "是" : "否")
            + "    最近扫描：" + lastScan
            + "    activeSensors：" + activeCount
            + "    callbacks：" + callbackCount);
        addLine(detail, reconnectStatus, true);
        String nativeLibraryDir = activity.getApplicationInfo().nativeLibraryDir;
        ArrayList<String> missingLibs = new ArrayList<String>();
        // Checks each expected library as a regular file in nativeLibraryDir; any that are absent
        // are joined into the missing-library line.
        for (String lib : NATIVE_LIBS) {
            File file = new File(nativeLibraryDir, lib);
            if (!file.isFile()) missingLibs.add(lib);
        }
        addLine(detail,
            missingLibs.isEmpty()
                ? "Sibionics 算法库：已打包；若 getdataptr=0，表示算法初始化失败。"
                : "Sibionics 算法库缺失：" + TextUtils.join("、", missingLibs),
            true);
        addLine(detail,
            "分体式：扫码添加设备 → 分体式设备 → 扫传感器包装码 → 再扫发射器 Data Matrix。协议日志只写入 files/logs/si-ble.log。",
            false);
        if (activeCount > 0) addLine(detail, "activeSensors 明细：" + TextUtils.join("、", activeSensors), true);
        if (callbackCount > 0) {
            ArrayList<String> names = new ArrayList<String>();
            for (SuperGattCallback callback : callbacks) {
                names.add(orDash(callback.sensorName) + (callback.address == null || callback.address.length() == 0 ? "(无地址)" : "(" + callback.address + ")"));
            }
            addLine(detail, "gattcallbacks 明细：" + TextUtils.join("、", names), true);
        }
        // Each active sensor is matched to the first callback with the same sensorName, whose
        // pointer gives the Bluetooth number, device name and subtype. Without a match the pointer
        // stays 0, those fields print dashes and the model part is left out.
        if (activeCount > 0) for (int i = 0; i < activeSensors.length; i++) {
            String pointer = activePointers != null && i < activePointers.length ? String.valueOf(activePointers[i]) : "--";
            SuperGattCallback matched = null;
            String sensorName = activeSensors[i];
            if (callbacks != null && sensorName != null) for (SuperGattCallback callback : callbacks) {
                if (sensorName.equals(callback.sensorName)) {
                    matched = callback;
                    break;
                }
            }
            long sensorPtr = matched != null ? matched.sensorPtr : 0L;
            String mac = "--";
            String deviceId = "--";
            int siSubtype = -1;
            if (sensorPtr != 0L) {
                try {
                    String bluetoothNumber = Natives.getSiBluetoothNum(sensorPtr);
                    // Without a Bluetooth number the device name and subtype are not queried
                    if (bluetoothNumber != null) {
                        mac = orDash(bluetoothNumber);
                        deviceId = orDash(Natives.siGetDeviceName(sensorPtr));
                        siSubtype = Natives.getSiSubtype(sensorPtr);
                    }
                } catch (Throwable ignored) {}
            }
            String sibionicsType = siSubtype < 0 ? "" : "    型号：" + sibionicsSubtypeName(siSubtype);
            addLine(detail, "Active " + (i + 1) + "：" + orDash(activeSensors[i]) + "    ptr：" + pointer + sibionicsType + "    蓝牙码：" + mac + "    发射器：" + deviceId + "    getdataptr：" + sensorPtr, true);
        } else addLine(detail, "Native activeSensors 为空。扫码设备码存在，但还没有进入蓝牙 active sensor 列表。", true);
        if (callbackCount == 0) addLine(detail, "当前没有 SensorBluetooth callback。可先点“重连”，再观察 logcat / 系统 BLE 扫描。", true);
        for (int i = 0; i < callbackCount; i++) {
            SuperGattCallback callback = callbacks.get(i);
            LinearLayout card = createColumn();
            card.setPadding(dp(14), dp(14), dp(14), dp(14));
            card.setBackground(strokedBackground(Color.WHITE, dp(18), BORDER_COLOR, 1));
            LinearLayout.LayoutParams cardParams = matchWrapParams();
            cardParams.topMargin = i == 0 ? 0 : dp(12);
            detail.addView(card, cardParams);
            addLine(card, orDash(callback.sensorName), true);
            // Reported as connecting when not connected but an address or a GATT object already
            // exists; otherwise as not connected.
            String ble = callback.isConnected() ? "已连接" : (!callback.isConnected() && (callback.address != null || callback.bluetoothGatt != null) ? "连接中" : "未连接");
            addLine(card, "BLE：" + ble, false);
            addLine(card, "状态：" + orDash(callback.statusText), false);
            addLine(card, "地址：" + orDash(callback.address), false);
            addLine(card, "设备名：" + orDash(callback.deviceName), false);
            // RSSI is printed only when negative; zero or positive reads as dashes.
            addLine(card, "RSSI：" + (callback.rssi < 0 ? String.valueOf(callback.rssi) : "--"), false);
            addLine(card, "握手：" + orDash(callback.handshake), false);
            if (callback instanceof SiGattCallback) {
                SiGattCallback si = (SiGattCallback) callback;
                try {
                    int subtype = Natives.getSiSubtype(callback.sensorPtr);
                    addLine(card, "型号：" + sibionicsSubtypeName(subtype), false);
                    addLine(card, "蓝牙码：" + orDash(Natives.getSiBluetoothNum(callback.sensorPtr)), false);
                    addLine(card, "发射器 ID：" + orDash(Natives.siGetDeviceName(callback.sensorPtr)), false);
                } catch (Throwable ignored) {}
                addLine(card, "GS1Sb 协议：" + orDash(si.statusMessage), false);
                addLine(card, "认证：" + "profile=" + SiBleTrace.profile(callback.sensorPtr) + " attempt=" + si.authAttempts + "/3 nativeResult=" + si.lastNativeResult, false);
                addLine(card, "通知：" + si.notificationCount + "    最后 RX：" + si.lastRxHex, false);
                addLine(card, "最后 TX：" + si.lastTxHex, false);
                // Sample fields are read as the line labels show: index 0 is the sequence number,
                // 1 and 2 are in thousandths, 3 in hundredths of a degree, 7 and 11 are
                // timestamps, 8 is a saved flag, and 9 and 10 are counts. For example, index 1 at
                // 5230 prints 5.23.
                long[] sample = SiGattCallback.lastSampleInfo(callback.sensorPtr);
                String[] sampleLines;
                if (sample == null) sampleLines = new String[]{"最近采样：尚未收到数据包"};
                else sampleLines = new String[]{
                    String.format(Locale.US, "最近采样：#%d    %s    %s", sample[0], SiGattCallback.formatTimestamp(sample[7]), sample[8] != 0L ? "已保存" : "未保存"),
                    String.format(Locale.US, "原始值：%.2f    算法输出：%.2f    有效区间 1.0~30", sample[1] / 1000d, sample[2] / 1000d),
                    String.format(Locale.US, "温度：%.1f℃    电流：%d    状态：0x%X    缺包：%d", sample[3] / 100d, sample[4], sample[5], sample[6]),
                    "已保存血糖：" + sample[9] + " 条    SiIndex：" + sample[10] + "    最后有效：" + SiGattCallback.formatTimestamp(sample[11])
                };
                for (String line : sampleLines) addLine(card, line, false);
            }
            addLine(card, "GATT：" + (callback.bluetoothGatt == null ? "未创建" : "已创建"), false);
        }
        addLine(detail, "协议日志不在此展示；请用「导出日志文件」或 adb 读取 files/logs/si-ble.log。", false);
    }

    public final void addLine(LinearLayout parent, String text, boolean strong) {
        // Strong lines are 18 sp bold and dark, others 15 sp gray. The first child of a parent
        // gets no top gap, later ones get 6 dp.
        TextView row = createText(strong ? 18 : 15, strong ? TEXT_DARK : TEXT_GRAY, strong);
        row.setText(text);
        LinearLayout.LayoutParams params = matchWrapParams();
        params.topMargin = parent.getChildCount() == 0 ? 0 : dp(6);
        parent.addView(row, params);
    }

    /**
     * A loaded string wins over the built-in text; keys with no case below fall back to the key
     * itself.
     */
    public final String localize(String key) {
        // A key present in strings wins even when its text is empty. Callers replace the
        // placeholders {hours}, {count}, {minutes} and {days} afterwards, so a loaded string
        // without its placeholder simply shows no number.
        String selected = strings.optString(key, null);
        if (selected != null) return selected;
        switch (key) {
            case "home": return "首页";
            case "history": return "历史";
            case "settings": return "设置";
            case "mine": return "我的";
            case "settingsSubtitle": return "调整显示与首页偏好";
            case "mineSubtitle": return "账号与诊断支持";
            case "events": return "事件";
            case "glucose": return "血糖";
            case "language": return "语言";
            case "followSystem": return "跟随系统";
            case "scanDevice": return "扫码添加设备";
            case "checkUpdate": return "检查更新";
            case "checkingUpdate": return "检查中…";
            case "alreadyLatest": return "已是最新版本";
            case "versionBlocked": return "当前版本暂不可用";
            case "checkUpdateFailed": return "检查更新失败，请稍后重试";
            case "timeInRangeHours": return "最近{hours}小时达标率";
            case "loadMore": return "加载更多";
            case "loadedRecordsCount": return "已加载 {count}";
            case "emptyHistory": return "暂无历史记录";
            case "justNow": return "刚刚";
            case "minutesAgo": return "{minutes}分钟前";
            case "warmup": return "预热";
            case "expired": return "已到期";
            case "daysLeft": return "剩余{days}天";
            case "noData": return "暂无数据";
            case "connected": return "已连接";
            case "connecting": return "连接中";
            case "disconnected": return "未连接";
            case "lowStatus": return "偏低";
            case "highStatus": return "偏高";
            case "inRangeStatus": return "正常";
            case "floatingOn": return "已开启";
            case "floatingOff": return "已关闭";
            case "soundOn": return "已开启";
            case "vibrationOn": return "已开启";
            case "soundOff": return "已关闭";
            case "vibrationOff": return "已关闭";
            default: return key;
        }
    }

}
