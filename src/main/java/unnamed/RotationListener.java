/*
 * Watches device orientation at the normal sensor rate. When the display rotation differs from the
 * CameraState's stored value, it records the new rotation and posts RunnableTask(4) on the
 * callback's BarcodeView 250 ms later. Nothing happens until the state has both a window manager
 * and a callback.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.BarcodeView;

public final class RotationListener extends OrientationEventListener {

    public final CameraState state;

    public RotationListener(CameraState state, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.state = state;
    }

    public final void onOrientationChanged(int orientation) {
        WindowManager windowManager = (WindowManager) state.windowManager;
        MultiRoleHolder callback = (MultiRoleHolder) state.callback;
        if (windowManager != null) {
            if (callback != null) {
                int rotation = windowManager.getDefaultDisplay().getRotation();
                // Orientation events arrive often, but a task is posted only when the rotation
                // value actually changes, for example from 0 to 1.
                if (rotation != state.lastRotation) {
                    state.lastRotation = rotation;
                    ((BarcodeView) callback.delegate).postDelayed(new RunnableTask(4, callback), 250);
                }
            }
        }
    }

}
