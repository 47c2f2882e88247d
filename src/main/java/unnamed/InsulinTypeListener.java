package unnamed;

import android.widget.RadioGroup;

import tk.gardetor.Natives;

/** Stores the insulin type chosen for a label; the radio button's id is the type. */
public final class InsulinTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final int label;

    public InsulinTypeListener(int label) {
        this.label = label;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Natives.setInsulinType(label, checkedId);
    }
}
