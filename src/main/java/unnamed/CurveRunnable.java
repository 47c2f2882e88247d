/*
 * Runs one of three UI steps on a CurveView, chosen by mode. Mode 0 resolves the pending meal id
 * through Natives, removes the open panel, frees the hit pointer and hides the panel and keyboard.
 * Mode 1 shows the panel and focuses its edit text. Any other mode shows the bulk panel and hides
 * the content view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * Runs one of three meal panel actions on a {@link CurveView}, chosen by {@code mode}.
 */
public final class CurveRunnable implements Runnable {
    public final int mode;
    public final CurveView curveView;
    public final MainActivity activity;

    public CurveRunnable(CurveView curveView, MainActivity activity, int mode) {
        this.mode = mode;
        this.curveView = curveView;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ContentView hideButton;
        switch (mode) {
            case 0:
                ContentView[] panels = curveView.openPanels;
                int[] mealIds = curveView.mealIds;
                if (mealIds[0] != 0) {
                    long v = curveView.hitPtr;
                    int id = mealIds[0];
                    // A hit pointer of zero or noHitPtr means there is nothing to attach the meal
                    // to, so the meal is deleted.
                    if (v == 0 || v == Constants.noHitPtr) {
                        Natives.deletemeal(id);
                    } else {
                        Natives.hitsetmealptr(v, id);
                    }
                    // The id is zeroed so running this again does not delete or attach the same
                    // meal twice.
                    mealIds[0] = 0;
                }
                ContentView openPanel = panels[0];
                if (openPanel != null) {
                    Releaser.remove(openPanel);
                    panels[0] = null;
                }
                // This is read again after the meal step. noHitPtr is never freed but is still
                // reset to zero.
                long hitPtr = curveView.hitPtr;
                if (hitPtr != 0) {
                    if (hitPtr != Constants.noHitPtr) {
                        Natives.freehitptr(hitPtr);
                    }
                    curveView.hitPtr = 0;
                } else if (ReturnToMenu.enabled) {
                    ReturnToMenu.apply(activity);
                }
                GlucoseCurve.redraw();
                hideButton = curveView.panel;
                if (hideButton != null) {
                    hideButton.setVisibility(View.GONE);
                }
                curveView.refresh();
                if (CurveView.showKeyboardDirectly) {
                    HelpOverlay.hideKeyboard(activity);
                }
                return;
            case 1:
                LoginGate.setShown(curveView.panel, true);
                curveView.editText.requestFocus();
                boolean direct = CurveView.showKeyboardDirectly;
                EditText editText = curveView.editText;
                if (direct) {
                    HelpOverlay.showKeyboard(activity, editText);
                } else {
                    // When the keyboard is not shown directly, the edit text is kept in
                    // pendingFocus for later focusing.
                    FocusHolder.pendingFocus = editText;
                }
                // Unlike mode 0, this only clears the slot and does not remove the panel view.
                curveView.openPanels[0] = null;
                return;
            default:
                ContentView bulkPanel = curveView.bulkPanel;
                if (bulkPanel != null) {
                    LoginGate.setShown(bulkPanel, true);
                }
                curveView.contentView.setVisibility(View.GONE);
                hideButton = curveView.panel;
                if (hideButton != null) {
                    LoginGate.setShown(hideButton, true);
                } else if (ReturnToMenu.enabled) {
                    ReturnToMenu.apply(activity);
                }
                return;
        }
    }
}
