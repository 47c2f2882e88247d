package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

/**
 * Binder callback interface; each method delivers one kind of result, and two methods share
 * NodeParcelable.
 */
public interface DataCallbacks extends IInterface {
    void onRecord(RecordType recordType);

    void onEvent(EventType request, EventOptions eventOptions);

    void onDetails(EventType request);

    void onSummary(NodeParcelable node);

    void onStatus(StatusType response);

    void onData(DataHolder dataHolder);

    void onTrack(EntityUpdateParcelable parcelable);

    void onSample(SampleType sample);

    void onSummaryChanged(NodeParcelable node);

    void onGlucose(ChannelEventParcelable recordData);

    void onList(ArrayList dataSources);
}
