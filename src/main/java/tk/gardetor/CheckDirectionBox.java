package tk.gardetor;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/** A check box whose box sits on the side the app's text direction puts it. */
public class CheckDirectionBox extends CheckBox {
    public CheckDirectionBox(Context context) {
        super(context);
        setLayoutDirection(MainActivity.rightToLeft ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }
}
