/*
 * Each callback becomes a one-way binder transaction: its arguments go into a parcel taken from
 * the base class and are sent under the method's code, so the caller never waits for a reply and
 * never sees a failure.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

/**
 * Calls a wearable listener in another process: each DataCallbacks method is a one-way call whose
 * code is its place in DataCallbacks (1 onRecord ... 11 onList), as ListenerHolder reads them.
 */
public final class WearableListenerProxy extends StubClient implements DataCallbacks {
    public WearableListenerProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }

    /**
     * The first value is always written, and the second only when it is not null, so the
     * one-argument callbacks send a parcel holding a single value; the listener side must read as
     * many values as each code carries.
     */
    private void send(int code, Parcelable first, Parcelable second) {
        Parcel data = obtainParcel();
        ParcelWriter.writeParcelable(data, first);
        if (second != null) {
            ParcelWriter.writeParcelable(data, second);
        }
        try {
            // Being one-way, the call returns once the data is handed to the binder, not when the
            // listener has run.
            sendOneway(data, code);
        } catch (RemoteException e) {
            // A listener whose process is gone misses the event.
        }
    }

    @Override
    public void onRecord(RecordType recordType) {
        send(1, recordType, null);
    }

    @Override
    public void onEvent(EventType request, EventOptions eventOptions) {
        // Code 2 is the only call that carries two parcelables, the request first and then the
        // options, and the reader must take them in that order.
        send(2, request, eventOptions);
    }

    @Override
    public void onDetails(EventType request) {
        send(3, request, null);
    }

    @Override
    public void onSummary(NodeParcelable dataSummary) {
        send(4, dataSummary, null);
    }

    @Override
    public void onStatus(StatusType response) {
        send(5, response, null);
    }

    @Override
    public void onData(DataHolder dataHolder) {
        send(6, dataHolder, null);
    }

    @Override
    public void onTrack(EntityUpdateParcelable parcelable) {
        send(7, parcelable, null);
    }

    @Override
    public void onSample(SampleType sample) {
        send(8, sample, null);
    }

    @Override
    public void onSummaryChanged(NodeParcelable dataSummary) {
        send(9, dataSummary, null);
    }

    @Override
    public void onGlucose(ChannelEventParcelable recordData) {
        send(10, recordData, null);
    }

    @Override
    public void onList(ArrayList dataSources) {
        // The list goes in with writeList rather than as a parcelable, so this call builds its own
        // parcel instead of using send.
        Parcel data = obtainParcel();
        data.writeList(dataSources);
        try {
            sendOneway(data, 11);
        } catch (RemoteException e) {
            // As in send.
        }
    }
}
