package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tk.gardetor.MainView;

/**
 * The Bluetooth diagnostics panel's refresh: while the panel is shown it renders again and comes
 * back every 5 s. self[0] holds this task so the close button can cancel it.
 */
public final class DiagnosticsRefreshTask implements Runnable {
    public final MainView mainView;
    public final FrameLayout screen;
    public final TextView summary;
    public final LinearLayout report;
    public final Runnable[] self;
    public final int kind;

    public DiagnosticsRefreshTask(MainView mainView, FrameLayout screen, TextView summary, LinearLayout report, Runnable[] self, int kind) {
        this.mainView = mainView;
        this.screen = screen;
        this.summary = summary;
        this.report = report;
        this.self = self;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!screen.isAttachedToWindow()) return;
        mainView.renderDiagnostics(summary, report);
        screen.postDelayed(self[0], 5000L);
    }
}
