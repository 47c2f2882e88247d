package tk.gardetor;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

/** A radio button whose button sits on the side the app's text direction puts it. */
public class CheckDirectionRadio extends RadioButton {
    public CheckDirectionRadio(Context context) {
        super(context);
        setLayoutDirection(MainActivity.rightToLeft ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
}
