/*
 * A Parcelable that carries a wearable listener binder together with optional intent filters, an
 * authority and a path. One constructor wraps a local ListenerHolder and its filters, with no
 * authority or path. The other rebuilds the listener from a received IBinder. writeToParcel writes
 * the four fields as ids 2 to 5 inside one object header, and CreatorFactory(25) reads them back.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class WearableListenerParcel extends ParcelableBase {

	public WearableListenerParcel(final ListenerHolder holder) {
		super();
		this.listener = holder;
		this.intentFilters = holder.filters;
		this.authority = null;
		this.path = null;
	}

	public WearableListenerParcel(final IBinder binder, final IntentFilter[] intentFilters, final String authority, final String path) {
		super();
		DataCallbacks callbacks = null;
		if (binder != null) {
			// queryLocalInterface returns the implementation only when the binder lives in this
			// process and its descriptor matches.
			final IInterface iface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
			if (iface instanceof DataCallbacks) {
				callbacks = (DataCallbacks) iface;
			} else {
				// A binder from another process is wrapped in a proxy using the same descriptor; a
				// null binder leaves listener null.
				callbacks = new WearableListenerProxy(binder, "com.google.android.gms.wearable.internal.IWearableListener", 2);
			}
		}
		this.listener = callbacks;
		this.intentFilters = intentFilters;
		this.authority = authority;
		this.path = path;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		final int start = ParcelWriter.beginObjectHeader(dest, 20293);
		final IInterface iface = this.listener;
		// A null listener is written as a null binder, the same case the binder constructor maps
		// back to a null listener.
		ParcelWriter.writeIBinder(dest, 2, iface == null ? null : iface.asBinder());
		ParcelWriter.writeTypedArray(dest, 3, this.intentFilters, flags);
		ParcelWriter.writeString(dest, 4, this.authority);
		ParcelWriter.writeString(dest, 5, this.path);
		ParcelWriter.finishObjectHeader(dest, start);
	}

	public final DataCallbacks listener;

	public final IntentFilter[] intentFilters;

	public final String authority;

	public final String path;

	public static final Parcelable.Creator<WearableListenerParcel> CREATOR = new CreatorFactory(25);
}
