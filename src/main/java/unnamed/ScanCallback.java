package unnamed;

import com.journeyapps.barcodescanner.CameraPreview;
import com.xuetang.xt.R;

/**
 * Camera state listener of a BarcodeScanController: a camera error shows the error dialog, and
 * the camera closing finishes the activity when a finish was asked for while it was open.
 */
public final class ScanCallback implements CameraPreview.StateListener {
    public final int kind;
    public final BarcodeScanController controller;

    public ScanCallback(int kind, BarcodeScanController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void previewSized() {
    }

    @Override
    public void previewStarted() {
    }

    @Override
    public void previewStopped() {
    }

    @Override
    public void cameraError(Exception error) {
        controller.showErrorDialog(controller.activity.getString(R.string.zxing_msg_camera_framework_bug));
    }

    @Override
    public void cameraClosed() {
        if (controller.pausedByUser) {
            controller.activity.finish();
        }
    }
}
