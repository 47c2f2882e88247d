package unnamed;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.BarcodeView;

public final class RotationListener extends OrientationEventListener {

    public final CameraState state;

    public RotationListener(CameraState state, Context c) {
        super(c, SensorManager.SENSOR_DELAY_NORMAL);
        this.state = state;
    }

    public final void onOrientationChanged(int orientation) {
        CameraState ca = state;
        WindowManager ma = (WindowManager) ca.windowManager;
        MultiRoleHolder ho = (MultiRoleHolder) ca.callback;
        if (ma != null) {
            if (ho != null) {
                int rotation = ma.getDefaultDisplay().getRotation();
                if (rotation != ca.lastRotation) {
                    ca.lastRotation = rotation;
                    ((BarcodeView) ho.delegate).postDelayed(new RunnableTask(4, ho), 250);
                }
            }
        }
    }

}
