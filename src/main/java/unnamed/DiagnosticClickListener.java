/*
 * Handles the two actions of a BLE diagnostics summary on MainView. Mode 0 copies the summary text
 * to the clipboard. Any other mode opens a dialog that describes the log file to export and hands
 * the owner and summary view to ExportDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xuetang.xt.R;

import tk.gardetor.Applic;
import tk.gardetor.ExportDialogListener;
import tk.gardetor.MainView;

public final class DiagnosticClickListener implements View.OnClickListener {
    public final int mode;
    public final MainView owner;
    public final TextView summaryView;

    public DiagnosticClickListener(MainView owner, TextView summaryView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.summaryView = summaryView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ClipboardManager clipboardManager = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service nothing is copied and no toast appears.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("SI BLE 诊断摘要", summaryView.getText()));
                    // The toast tells the user the summary was copied and that protocol logs are
                    // written only to a file.
                    Applic.toast("连接状态摘要已复制（协议日志仅写入文件）");
                }
                break;
            default:
                // Cancel only closes the dialog; the positive button passes control to
                // ExportDialogListener with the same owner and summary view.
                new AlertDialog.Builder(owner.activity).setTitle("导出 SI BLE 技术日志").setMessage("从 App 文件 files/logs/si-ble.log 导出。日志包含传感器编号、发射器 ID 和蓝牙 MAC，用于排查；界面不再展示协议日志正文。").setNegativeButton(R.string.cancel, null).setPositiveButton("选择保存位置", new ExportDialogListener(owner, summaryView)).show();
                break;
        }
    }
}
