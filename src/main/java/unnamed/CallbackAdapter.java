/*
 * One adapter object answers several callback interfaces by casting its single target to the type
 * each callback needs. Only get() looks at kind, so every other method works only when the target
 * already has the matching type. The paths cover starting BLE service discovery or a notification,
 * applying a chosen language and reopening dialogs, moving a panel below the top inset, and
 * passing keyboard-committed content to a view as a clip.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.View;

import tk.gardetor.Applic;
import tk.gardetor.CurveData;
import tk.gardetor.MainActivity;

public final class CallbackAdapter implements ValueCallback, RemoteResultListener, TextResultListener, ResultListener, BooleanListener, LayoutCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Boolean get() {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a BluetoothGatt; any other kind expects CurveData and enables
                // notification on its third characteristic.
                return Boolean.valueOf(((BluetoothGatt) this.target).discoverServices());
            default:
                CurveData curveData = (CurveData) this.target;
                return Boolean.valueOf(curveData.enableNotification(curveData.gatt, curveData.characteristics[2]));
        }
    }

    @Override
    public void onResult(IInterface iface, ListenableTask holder) throws RemoteException {
        ((DispatchAdapter) this.target).getClass();
        // The cast above throws when target is not a DispatchAdapter, so the holder gets no result
        // in that case.
        holder.setResult(DispatchAdapter.queryCount(iface));
    }

    @Override
    public void onChanged(boolean z) {
        ((NukerTask) this.target).run();
    }

    @Override
    public void onResult(String str) {
        AuthDialog dialog = (AuthDialog) this.target;
        Diagnostics.setLanguageOverride(str);
        dialog.dismiss();
        Activity activity = dialog.activity;
        if (activity instanceof MainActivity) {
            MainActivity handler = (MainActivity) activity;
            // The second opener is posted 80 ms after the first, so both run on the main handler
            // in that order.
            Applic.mainHandler.post(new DialogOpener(0, handler));
            Applic.mainHandler.postDelayed(new DialogOpener(1, handler), 80L);
        }
    }

    @Override
    public boolean onValue(Boolean bool) {
        ((BooleanListener) this.target).onChanged(bool);
        // Always reports the value as handled.
        return true;
    }

    @Override
    public int[] measure(ContentView panel, int i, int i2) {
        LayoutCallback callback = (LayoutCallback) this.target;
        // Three quarters of the top inset, e.g. 40 px gives 30. The panel moves down by that
        // amount, and the height passed on shrinks by the same amount.
        int i3 = (MainActivity.insetTop * 3) / 4;
        panel.setY((float) i3);
        return callback.measure(panel, i, i2 - i3);
    }

    public boolean commitContent(MultiRoleHolder payload, int i, Bundle bundle) {
        View connection = (View) this.target;
        // When the lowest flag bit is set on API 25 or later, permission is requested first; if
        // that throws, nothing is committed and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((ContentDescriptor) payload.delegate).requestPermission();
            } catch (Exception e) {
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentDescriptor) payload.delegate).unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied, not changed, before the content info is added to
                // it.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clipData = new ClipData(((ContentDescriptor) payload.delegate).getDescription(), new ClipData.Item(((ContentDescriptor) payload.delegate).getContentUri()));
        ClipBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ClipBuilderApi31(clipData, 2);
        } else {
            ClipBuilderLegacy legacy = new ClipBuilderLegacy();
            builder = legacy;
            legacy.clip = clipData;
            legacy.source = 2;
        }
        builder.setLinkUri(((ContentDescriptor) payload.delegate).getLinkUri());
        builder.setExtras(bundle);
        // Both builder paths get the same source 2. The result is true only when receiveContent
        // returns null.
        return ContentCompat.receiveContent(connection, builder.build()) == null;
    }
}
