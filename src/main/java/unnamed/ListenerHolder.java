/*
 * Receives binder calls for a wearable listener and passes them on to the object in listener.
 * onTransact reads the payload for codes 6, 7 and 11 and calls the matching callback on this
 * class. Each callback forwards to listener only when it implements DataCallbacks, and does
 * nothing while listener is null or of another type. Any other code returns false. filters is
 * fixed at construction, while listener may be set or replaced later.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

/**
 * A registered wearable listener as the service sees it: the events it receives (codes as in
 * WearableListenerProxy) go to listener when that is a DataCallbacks; filters say which events
 * it wants.
 */
public final class ListenerHolder extends BinderStub implements DataCallbacks {
    public final IntentFilter[] filters;
    public Object listener;

    public ListenerHolder(IntentFilter[] filters) {
        super(2, "com.google.android.gms.wearable.internal.IWearableListener");
        this.filters = filters;
    }

    /**
     * Gives null when listener is unset or not a DataCallbacks, which the callbacks below check
     * before forwarding.
     */
    private DataCallbacks target() {
        return listener instanceof DataCallbacks ? (DataCallbacks) listener : null;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        // Only events whose parcelables can be read here are taken.
        switch (code) {
            case 6:
                // A leading int of 0 marks an absent parcelable, delivered as null; otherwise the
                // DataHolder is read from the rest of the parcel.
                onData(data.readInt() == 0 ? null : DataHolder.CREATOR.createFromParcel(data));
                return true;
            case 7:
                onTrack(data.readInt() == 0 ? null : (EntityUpdateParcelable) EntityUpdateParcelable.CREATOR.createFromParcel(data));
                return true;
            case 11:
                // The list's elements are loaded with this class's class loader.
                onList(data.readArrayList(getClass().getClassLoader()));
                return true;
            default:
                // Returning false tells the caller the code was not handled here.
                return false;
        }
    }

    @Override
    public void onRecord(RecordType recordType) {
        // Callbacks with no transaction code in onTransact are reached only by direct calls.
        if (target() != null) target().onRecord(recordType);
    }

    @Override
    public void onEvent(EventType request, EventOptions eventOptions) {
        if (target() != null) target().onEvent(request, eventOptions);
    }

    @Override
    public void onDetails(EventType request) {
        if (target() != null) target().onDetails(request);
    }

    @Override
    public void onSummary(NodeParcelable dataSummary) {
        if (target() != null) target().onSummary(dataSummary);
    }

    @Override
    public void onStatus(StatusType response) {
        if (target() != null) target().onStatus(response);
    }

    @Override
    public void onData(DataHolder dataHolder) {
        if (target() != null) target().onData(dataHolder);
    }

    @Override
    public void onTrack(EntityUpdateParcelable parcelable) {
        if (target() != null) target().onTrack(parcelable);
    }

    @Override
    public void onSample(SampleType sample) {
        if (target() != null) target().onSample(sample);
    }

    @Override
    public void onSummaryChanged(NodeParcelable dataSummary) {
        if (target() != null) target().onSummaryChanged(dataSummary);
    }

    @Override
    public void onGlucose(ChannelEventParcelable recordData) {
        if (target() != null) target().onGlucose(recordData);
    }

    @Override
    public void onList(ArrayList dataSources) {
        if (target() != null) target().onList(dataSources);
    }
}
