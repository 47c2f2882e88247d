package unnamed;

import android.widget.EditText;

import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * Runs one of three meal panel actions on a {@link CurveView}, chosen by {@code mode}.
 */
public final class CurveRunnable implements Runnable {
    /**
     * 0 tears down the pending meal, panel and hit; 1 focuses the edit text; any other value shows
     * the bulk panel.
     */
    public final int mode;
    public final CurveView curveView;
    public final MainActivity activity;

    public CurveRunnable(CurveView curveView, MainActivity parcelable, int i) {
        this.mode = i;
        this.curveView = curveView;
        this.activity = parcelable;
    }

    @Override
    public final void run() {
        ContentView hideButton;
        int i = this.mode;
        MainActivity parcelable = this.activity;
        CurveView parcelableBase = this.curveView;
        switch (i) {
            case 0:
                ContentView[] panels = parcelableBase.openPanels;
                int[] mealIds = parcelableBase.mealIds;
                // A non-zero id is a pending meal: with no real hit (0 or the placeholder) it is
                // deleted, otherwise attached to the hit.
                if (mealIds[0] != 0) {
                    long v = parcelableBase.hitPtr;
                    int id = mealIds[0];
                    if (v == 0 || v == Constants.noHitPtr) {
                        Natives.deletemeal(id);
                    } else {
                        Natives.hitsetmealptr(v, id);
                    }
                    // Cleared so a second run neither deletes nor attaches the same meal again.
                    mealIds[0] = 0;
                }
                ContentView openPanel = panels[0];
                if (openPanel != null) {
                    Releaser.remove(openPanel);
                    panels[0] = null;
                }
                // Must follow the attach above, because freehitptr releases the pointer the attach
                // used; the placeholder is never passed to freehitptr.
                long hitPtr = parcelableBase.hitPtr;
                if (hitPtr != 0) {
                    if (hitPtr != Constants.noHitPtr) {
                        Natives.freehitptr(hitPtr);
                    }
                    // Reset so the pointer is not released a second time.
                    parcelableBase.hitPtr = 0;
                } else if (BoolFlag.enabled) {
                    BoolFlag.apply(parcelable);
                }
                GlucoseCurve.redraw();
                hideButton = parcelableBase.panel;
                if (hideButton != null) {
                    // 8 is View.GONE.
                    hideButton.setVisibility(8);
                }
                parcelableBase.refresh();
                // The keyboard is hidden only in direct mode, the same mode in which case 1 shows
                // it.
                if (CurveView.showKeyboardDirectly) {
                    HelpOverlay.hideKeyboard(parcelable);
                }
                return;
            case 1:
                LoginGate.setShown(parcelableBase.panel, true);
                parcelableBase.editText.requestFocus();
                boolean direct = CurveView.showKeyboardDirectly;
                EditText editText = parcelableBase.editText;
                if (direct) {
                    HelpOverlay.showKeyboard(parcelable, editText);
                } else {
                    // Outside direct mode the focus target is parked rather than opening the
                    // keyboard now.
                    FocusHolder.pendingFocus = editText;
                }
                parcelableBase.openPanels[0] = null;
                return;
            default:
                ContentView bulkPanel = parcelableBase.bulkPanel;
                if (bulkPanel != null) {
                    LoginGate.setShown(bulkPanel, true);
                }
                parcelableBase.contentView.setVisibility(8);
                hideButton = parcelableBase.panel;
                if (hideButton != null) {
                    LoginGate.setShown(hideButton, true);
                } else if (BoolFlag.enabled) {
                    BoolFlag.apply(parcelable);
                }
                return;
        }
    }
}
