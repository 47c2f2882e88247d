package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import androidx.appcompat.widget.MenuItemHoverListener;

import java.lang.reflect.Method;

/**
 * The popup list of a menu: hovering over an item is reported to hoverListener.
 */
public final class MenuPopupWindow extends MenuPopupHelper {
    /** PopupWindow's hidden setTouchModal, for platforms before it was public; null if absent. */
    public static final Method setTouchModalMethod;

    static {
        Method method = null;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
        } catch (NoSuchMethodException e) {
            // Left null: touch modality then stays as the platform sets it.
        }
        setTouchModalMethod = method;
    }

    public MenuItemHoverListener hoverListener;

    public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PopupListView createListView() {
        return new PopupListView(context, hoverListener);
    }
}
