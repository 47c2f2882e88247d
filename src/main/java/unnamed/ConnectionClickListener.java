/*
 * Dispatches taps on the diagnostics panel's buttons by kind: kinds 0 and 1 redraw the summary and
 * report through MainView, kind 1 after forcing a reconnect, while kind 2 only opens a
 * confirmation whose reset button gets the same views.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuetang.xt.R;

import tk.gardetor.MainView;

/**
 * Buttons of the diagnostics panel: 0 refresh, 1 reconnect then refresh, 2 ask before resetting
 * the sensors' algorithm state (SensorResetClickListener).
 */
public final class ConnectionClickListener implements View.OnClickListener {
    public final MainView mainView;
    public final TextView summary;
    public final LinearLayout report;
    public final int kind;

    public ConnectionClickListener(MainView mainView, TextView summary, LinearLayout report, int kind) {
        this.mainView = mainView;
        this.summary = summary;
        this.report = report;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 2 returns early, so this tap redraws nothing; Cancel just closes the dialog.
        if (kind == 2) {
            new AlertDialog.Builder(mainView.activity)
                    .setTitle("重置算法并重拉历史？")
                    .setMessage("重置 GS1Sb 传感器的算法状态，传感器随后重发历史数据。不会删除传感器记录。")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton("重置", new SensorResetClickListener(mainView, summary, report))
                    .show();
            return;
        }
        // The reconnect runs before renderDiagnostics, so the redraw follows it.
        if (kind == 1) mainView.forceReconnect();
        mainView.renderDiagnostics(summary, report);
    }
}
