package unnamed;

import android.view.View;

import com.journeyapps.barcodescanner.CameraPreview;

import java.util.concurrent.CountDownLatch;

/**
 * A small task on one object: 4 the camera preview restarts after a rotation; 15 a latch counts
 * down (the trace writer has reached it); 19 Back closes the help overlay and tells its callback;
 * 20 the help button is hidden.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                CameraPreview view = (CameraPreview) ((MultiRoleHolder) target).delegate;
                if (view.isPreviewActive()) {
                    view.pause();
                    view.resume();
                }
                break;
            }
            case 15:
                ((CountDownLatch) target).countDown();
                break;
            case 19: {
                View overlay = HelpOverlay.overlayRef == null ? null : (View) HelpOverlay.overlayRef.get();
                View button = HelpOverlay.buttonRef == null ? null : (View) HelpOverlay.buttonRef.get();
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
                ((HelpCallback) target).accept(overlay);
                break;
            }
            default:
                ((View) target).setVisibility(View.GONE);
                break;
        }
    }
}
