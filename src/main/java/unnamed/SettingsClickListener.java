/*
 * Routes clicks on main-view buttons by a fixed action code given at construction. One class and
 * one switch serve many buttons. onClick can switch tabs, open confirmation or choice dialogs, or
 * change the unit, history range or alarm duration. It can also start a background update check,
 * or build a scan or Bluetooth-diagnostics overlay straight onto the page. Several buttons inside
 * the diagnostics overlay are wired to new instances of this same class with other codes. So one
 * class handles both the buttons that open a panel and some buttons inside it.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xuetang.xt.R;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;
import tk.gardetor.MainView;
import tk.gardetor.Natives;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * The action code picks the branch in onClick; any code without its own case falls to the
     * default and shows the home tab.
     */
    public final int action;
    public final MainView page;

    public SettingsClickListener(MainView mainView, int action) {
        this.action = action;
        this.page = mainView;
    }

    @Override
    public void onClick(View view) {
        MainView mainView = this.page;
        switch (action) {
            case 0:
                mainView.showTab("settings");
                return;
            case 1:
                mainView.showTab("mine");
                return;
            case 2:
                // More history is loaded only when the page says more exists and no load is
                // running, so repeated taps don't start overlapping loads.
                if (mainView.hasMoreHistory && !mainView.loadingHistory) {
                    mainView.loadHistory(false);
                    return;
                }
                return;
            case 3:
                // A logout confirmation; only its positive button acts, through
                // ActionClickListener with code 4.
                new AlertDialog.Builder(mainView.activity)
                        .setTitle("退出登录")
                        .setMessage("退出后需要重新登录才能继续使用")
                        .setPositiveButton("退出", new ActionClickListener(4, mainView))
                        .setNegativeButton("取消", null)
                        .show();
                return;
            case 4:
                mainView.showUploadDialog(false);
                return;
            case 5:
                mainView.showUploadDialog(true);
                return;
            case 6:
                mainView.applyUnit("mmol/L");
                return;
            case 7:
                mainView.applyUnit("mg/dL");
                return;
            case 8:
                int length = MainView.LANGUAGES.length;
                // The table is copied into a fresh array so that relabelling the first row does
                // not change the shared static LANGUAGES table.
                String[][] languageEntries = new String[length][2];
                for (int j = 0; j < MainView.LANGUAGES.length; j++) {
                    languageEntries[j][0] = MainView.LANGUAGES[j][0];
                    languageEntries[j][1] = MainView.LANGUAGES[j][1];
                }
                // A first row with an empty code is the follow-system entry, and only its label is
                // replaced with the localized text.
                if (languageEntries.length > 0 && TextUtils.isEmpty(languageEntries[0][0])) {
                    languageEntries[0][1] = mainView.localize("followSystem");
                }
                // The arrow is set to point up before the choice dialog opens; the callbacks
                // passed in take over from there.
                mainView.languageArrow.setText("▲");
                ChoiceDialog.show(mainView.activity, null, mainView.localize("language"), languageEntries, mainView.languageTag, mainView.activity.getString(R.string.cancel), new UploadCallback(mainView), new MainViewTask(mainView, 3));
                return;
            case 9:
                MainActivity mainActivity = mainView.activity;
                // Without scanning support, only a toast is shown and no overlay is built.
                if (!ReflectUtil.canScan(mainActivity)) {
                    Applic.toast("当前页面无法启动扫码");
                    return;
                }
                FrameLayout frameLayout = new FrameLayout(mainActivity);
                frameLayout.setBackgroundColor(Color.argb(140, 18, 52, 43));
                // The overlay is clickable and focusable so that touches stop at it and don't
                // reach the views beneath.
                frameLayout.setClickable(true);
                frameLayout.setFocusable(true);
                LinearLayout panel = mainView.createColumn();
                panel.setPadding(mainView.dp(22.0f), mainView.dp(26.0f), mainView.dp(22.0f), mainView.dp(22.0f));
                panel.setBackground(mainView.strokedBackground(MainView.CARD_COLOR, mainView.dp(28.0f), MainView.BORDER_COLOR, 1));
                // The card is clickable too, so taps on it are consumed before they reach the
                // overlay's own dismiss listener.
                panel.setClickable(true);
                // The card is full width and vertically centred.
                FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                panelParams.leftMargin = mainView.dp(20.0f);
                panelParams.rightMargin = mainView.dp(20.0f);
                frameLayout.addView(panel, panelParams);
                TextView titleText = mainView.createText(24, MainView.TEXT_DARK, true);
                titleText.setText("选择设备类型");
                titleText.setGravity(Gravity.CENTER);
                panel.addView(titleText, MainView.matchWrapParams());
                TextView subtitleText = mainView.createText(13, MainView.TEXT_GRAY, false);
                subtitleText.setText("点选下方卡片后立即开始扫码");
                subtitleText.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams subtitleParams = MainView.matchWrapParams();
                subtitleParams.topMargin = mainView.dp(6.0f);
                panel.addView(subtitleText, subtitleParams);
                View monoButton = mainView.createInfoCard(1, MainView.ACCENT_COLOR, "单体设备", "一体式传感器，扫一次即可连接");
                panel.addView(monoButton, MainView.sizedParams(mainView.dp(140.0f), mainView.dp(18.0f)));
                // The two device cards start scanning through the same listener type, with mode 0
                // for the one-piece device and 1 for the split device.
                monoButton.setOnClickListener(new ViewClickListener(mainView, frameLayout, mainActivity, 0));
                View splitButton = mainView.createInfoCard(2, Color.rgb(32, 151, 212), "分体式设备", "先扫传感器包装码，再扫发射器码");
                panel.addView(splitButton, MainView.sizedParams(mainView.dp(140.0f), mainView.dp(12.0f)));
                splitButton.setOnClickListener(new ViewClickListener(mainView, frameLayout, mainActivity, 1));
                View cancelButton = mainView.filledButton(mainActivity, "取消", MainView.PANEL_COLOR, MainView.TEXT_GRAY);
                panel.addView(cancelButton, MainView.sizedParams(mainView.dp(48.0f), mainView.dp(16.0f)));
                // The cancel button and a tap on the dimmed background both close the overlay,
                // with codes 0 and 1 telling them apart.
                cancelButton.setOnClickListener(new OverlayClickListener(mainView, frameLayout, 0));
                frameLayout.setOnClickListener(new OverlayClickListener(mainView, frameLayout, 1));
                mainView.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return;
            case 10:
                Button button = mainView.updateButton;
                // The button is disabled and relabelled before the thread starts, so further taps
                // can't start more checks while one is running.
                button.setEnabled(false);
                button.setText(mainView.localize("checkingUpdate"));
                new Thread(new MainViewTask(mainView, 2), "version-check").start();
                return;
            case 11:
                // Builds a full-screen diagnostics panel on the page: a status line, a scrolling
                // report, reset, log and upload buttons, and a refresh/reconnect/close footer.
                FrameLayout screen = new FrameLayout(page.activity);
                screen.setBackgroundColor(Color.argb(96, 18, 52, 43));
                screen.setPadding(page.dp(16.0f), page.dp(58.0f), page.dp(16.0f), page.dp(24.0f));
                LinearLayout panel2 = page.createColumn();
                panel2.setPadding(page.dp(18.0f), page.dp(18.0f), page.dp(18.0f), page.dp(18.0f));
                panel2.setBackground(page.strokedBackground(MainView.CARD_COLOR, page.dp(24.0f), MainView.BORDER_COLOR, 1));
                screen.addView(panel2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView titleText2 = page.createText(26, MainView.TEXT_DARK, true);
                titleText2.setText("蓝牙诊断");
                panel2.addView(titleText2);
                TextView subtitleText2 = page.createText(15, MainView.TEXT_GRAY, false);
                subtitleText2.setText("竖屏原生调试面板，用于 GS1Sb 扫描/连接观察");
                LinearLayout.LayoutParams subtitleParams2 = MainView.matchWrapParams();
                subtitleParams2.topMargin = page.dp(4.0f);
                panel2.addView(subtitleText2, subtitleParams2);
                TextView statusText = page.createText(17, MainView.TEXT_DARK, true);
                statusText.setPadding(page.dp(14.0f), page.dp(12.0f), page.dp(14.0f), page.dp(12.0f));
                statusText.setBackground(MainView.roundedBackground(MainView.PANEL_COLOR, page.dp(16.0f)));
                LinearLayout.LayoutParams statusParams = MainView.matchWrapParams();
                statusParams.topMargin = page.dp(16.0f);
                panel2.addView(statusText, statusParams);
                ScrollView scrollView = new ScrollView(page.activity);
                LinearLayout reportLayout = page.createColumn();
                scrollView.addView(reportLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // Zero height with weight 1 makes the scroll view fill whatever height the
                // fixed-height rows below leave over.
                LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
                scrollParams.topMargin = page.dp(14.0f);
                panel2.addView(scrollView, scrollParams);
                View resetFilterButton = page.filledButton(page.activity, "重置算法并重拉历史", MainView.PANEL_COLOR, MainView.TEXT_DARK);
                panel2.addView(resetFilterButton, MainView.sizedParams(page.dp(48.0f), page.dp(12.0f)));
                View resetSensorButton = page.filledButton(page.activity, "重置 Sibionics 2 发射器并重连", MainView.PANEL_COLOR, MainView.TEXT_DARK);
                panel2.addView(resetSensorButton, MainView.sizedParams(page.dp(48.0f), page.dp(8.0f)));
                LinearLayout actionRow = page.horizontalRow();
                actionRow.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams actionRowParams = MainView.matchWrapParams();
                actionRowParams.topMargin = page.dp(10.0f);
                panel2.addView(actionRow, actionRowParams);
                View copyButton = page.filledButton(page.activity, "复制摘要", MainView.PANEL_COLOR, MainView.TEXT_DARK);
                View exportButton = page.filledButton(page.activity, "导出日志文件", MainView.ACCENT_COLOR, Color.WHITE);
                View clearButton = page.filledButton(page.activity, "清空日志文件", MainView.CARD_COLOR, MainView.TEXT_DARK);
                actionRow.addView(copyButton, new LinearLayout.LayoutParams(0, page.dp(48.0f), 1.0f));
                LinearLayout.LayoutParams exportParams = new LinearLayout.LayoutParams(0, page.dp(48.0f), 1.0f);
                exportParams.leftMargin = page.dp(8.0f);
                actionRow.addView(exportButton, exportParams);
                LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(0, page.dp(48.0f), 1.0f);
                clearParams.leftMargin = page.dp(8.0f);
                actionRow.addView(clearButton, clearParams);
                View uploadButton = page.filledButton(page.activity, "上传诊断日志到服务器", MainView.ACCENT_COLOR, Color.WHITE);
                panel2.addView(uploadButton, MainView.sizedParams(page.dp(48.0f), page.dp(10.0f)));
                // Upload reuses this class with code 13, which opens the same non-forced upload
                // dialog as code 4.
                uploadButton.setOnClickListener(new SettingsClickListener(page, 13));
                LinearLayout footerRow = page.horizontalRow();
                footerRow.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams footerRowParams = MainView.matchWrapParams();
                footerRowParams.topMargin = page.dp(14.0f);
                panel2.addView(footerRow, footerRowParams);
                View refreshButton = page.filledButton(page.activity, "刷新", MainView.PANEL_COLOR, MainView.TEXT_DARK);
                View reconnectButton = page.filledButton(page.activity, "重连", MainView.ACCENT_COLOR, Color.WHITE);
                View closeButton = page.filledButton(page.activity, "关闭", MainView.CARD_COLOR, MainView.TEXT_DARK);
                footerRow.addView(refreshButton, new LinearLayout.LayoutParams(0, page.dp(54.0f), 1.0f));
                LinearLayout.LayoutParams reconnectParams = new LinearLayout.LayoutParams(0, page.dp(54.0f), 1.0f);
                reconnectParams.leftMargin = page.dp(8.0f);
                footerRow.addView(reconnectButton, reconnectParams);
                LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(0, page.dp(54.0f), 1.0f);
                closeParams.leftMargin = page.dp(8.0f);
                footerRow.addView(closeButton, closeParams);
                // holder shared by the polling task itself and the close button
                Runnable[] pollingTask = new Runnable[1];
                pollingTask[0] = new DiagnosticsRefreshTask(page, screen, statusText, reportLayout, pollingTask, 2);
                refreshButton.setOnClickListener(new ConnectionClickListener(page, statusText, reportLayout, 0));
                reconnectButton.setOnClickListener(new ConnectionClickListener(page, statusText, reportLayout, 1));
                resetFilterButton.setOnClickListener(new ConnectionClickListener(page, statusText, reportLayout, 2));
                // Resetting the transmitter and clearing the log go through codes 14 and 15 of
                // this class, so each asks for confirmation first.
                resetSensorButton.setOnClickListener(new SettingsClickListener(page, 14));
                copyButton.setOnClickListener(new DiagnosticClickListener(page, statusText, 0));
                exportButton.setOnClickListener(new DiagnosticClickListener(page, statusText, 1));
                clearButton.setOnClickListener(new SettingsClickListener(page, 15));
                closeButton.setOnClickListener(new DismissClickListener(page, screen, pollingTask, 7));
                page.addView(screen, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The first render happens at once; polling starts only after the first 5000 ms
                // delay.
                page.renderDiagnostics(statusText, reportLayout);
                screen.postDelayed(pollingTask[0], 5000L);
                return;
            case 12:
                Object tag = view.getTag();
                // The button's tag must be an Integer holding the hour range; the summary is
                // redrawn right away with the new value.
                mainView.rangeHours = (Integer) tag;
                mainView.renderSummary();
                return;
            case 13:
                mainView.showUploadDialog(false);
                return;
            case 14:
                new AlertDialog.Builder(mainView.activity)
                        .setTitle("重置 Sibionics 2 发射器？")
                        .setMessage("仅对 subtype 3（Sibionics 2 / Split）发送重置握手，然后重新认证取数。不会删除传感器记录。")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton("重置并重连", new tk.gardetor.ConfirmListener(mainView, 1))
                        .show();
                return;
            case 15:
                new AlertDialog.Builder(mainView.activity)
                        .setTitle("清空 SI BLE 日志文件？")
                        .setMessage("将删除 App 内保存的协议日志文件，此操作无法撤销。界面本身不再展示协议日志。")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.delete, new tk.gardetor.ConfirmListener(mainView, 0))
                        .show();
                return;
            case 16:
                mainView.forceReconnect();
                return;
            case 17:
                Object days = view.getTag();
                int selectedDays = ((Integer) days).intValue();
                // The reload happens only when the day count changes or the list is empty. For
                // example, tapping 7 when historyDays is already 7 and rows are shown does
                // nothing.
                if (mainView.historyDays != selectedDays || mainView.historyList.getChildCount() <= 0) {
                    mainView.historyDays = selectedDays;
                    mainView.loadHistory(true);
                    return;
                }
                return;
            case 18:
                // Codes 18 and 19 step the alarm duration down and up by one.
                mainView.adjustAlarmDuration(-1);
                return;
            case 19:
                mainView.adjustAlarmDuration(1);
                return;
            case 20:
                // Sensors are queried only once the native library is loaded; otherwise the value
                // is null and the not-found status is set.
                String[] activeSensors = Applic.nativesLoaded ? Natives.activeSensors() : null;
                if (activeSensors != null && activeSensors.length != 0) {
                    // Only the first active sensor is used when several are listed.
                    String sensorSerial = activeSensors[0];
                    long sensorAddress = Natives.str2sensorptr(sensorSerial);
                    // A zero address means the serial could not be resolved, so only a status
                    // message is set and no dialog opens.
                    if (sensorAddress == 0) {
                        mainView.reconnectStatus = "无法读取传感器类型：" + sensorSerial;
                        return;
                    } else {
                        String[] siLabels = {"EU Sibionics (sijoy)", "Hematonic", "中国 Sibionics（GS1Sb）", "Sibionics 2 / Split (eco)", "Sibionics 3"};
                        int currentType = Natives.getSiSubtype(sensorAddress);
                        // Any subtype outside 0..4 preselects the first label. For example, -1 or
                        // 5 gives 0, while 3 stays 3. The one-element array lets the choice
                        // listener record the pick that the save listener later reads.
                        int[] selectedType = {(currentType < 0 || currentType >= 5) ? 0 : currentType};
                        new AlertDialog.Builder(mainView.activity)
                                .setTitle("选择 GS1Sb 设备类型")
                                .setSingleChoiceItems(siLabels, selectedType[0], new ActionClickListener(3, selectedType))
                                .setNegativeButton("取消", null)
                                .setPositiveButton("保存并重连", new SensorTypeListener(mainView, sensorAddress, selectedType, sensorSerial, siLabels))
                                .show();
                        return;
                    }
                } else {
                    mainView.reconnectStatus = "未找到可设置类型的 active sensor";
                    return;
                }
            case 21:
                mainView.showTab("history");
                return;
            default:
                mainView.showTab("home");
                return;
        }
    }
}
