/*
 * Reuses three untyped fields for three roles chosen by kind. Built through the int constructor,
 * it is an encoder registry with two class-keyed maps and a fallback encoder. Kind 1 builds a
 * "Label{name=value, ...}" string from a linked list of node objects filled by appendEntry. Kind 2
 * holds a listener key, stub and intent filters, and accept registers that listener with a
 * wearable client over a binder call.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.HashMap;

public class ChainedRegistry
    implements RemoteCall,
    EncoderRegistry {
    public final int kind;
    /**
     * Registry role: firstMap and secondMap are HashMaps keyed by class, and chain is the
     * fallback. String role: firstMap is the label or entry name, secondMap the tail node or entry
     * value, and chain the head or next node. Listener role: key, stub and filters.
     */
    public Object firstMap;
    public Object secondMap;
    public Object chain;

    /**
     * Kind 4 gets EncoderDefaults.strictFallback and every other kind gets
     * EncoderDefaults.fallback; both start with two empty maps.
     */
    public ChainedRegistry(int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.firstMap = new HashMap();
                this.secondMap = new HashMap();
                this.chain = EncoderDefaults.fallback;
                return;
            }
            case 4:
        }
        this.firstMap = new HashMap();
        this.secondMap = new HashMap();
        this.chain = EncoderDefaults.strictFallback;
    }

    /**
     * Leaves all fields null; list nodes are made this way, and a node's null chain ends the list.
     */
    public ChainedRegistry(int kind, boolean empty) {
        this.kind = kind;
    }

    @Override
    public EncoderRegistry putFactory(Class cls, ValueEncoder encoder) {
        switch (this.kind) {
            default: {
                ((HashMap)this.firstMap).put(cls, encoder);
                ((HashMap)this.secondMap).remove(cls);
                return this;
            }
            case 3:
        }
        ((HashMap)this.firstMap).put(cls, encoder);
        ((HashMap)this.secondMap).remove(cls);
        return this;
    }

    /**
     * The head is a dummy node that chain keeps pointing at while secondMap follows the tail, so
     * appending needs no empty-list case.
     */
    public ChainedRegistry(String label) {
        this.kind = 1;
        ChainedRegistry head = new ChainedRegistry(0, false);
        this.secondMap = head;
        this.chain = head;
        this.firstMap = label;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 1:
        }
        StringBuilder builder = new StringBuilder(32);
        builder.append((String)this.firstMap).append('{');
        String separator = "";
        // Starts after the dummy head; entries print in append order, a null name prints the value
        // alone, and separators go only between entries.
        for (ChainedRegistry entry = (ChainedRegistry)((ChainedRegistry)this.chain).chain; entry != null; entry = (ChainedRegistry)entry.chain) {
            Object value = entry.secondMap;
            builder.append(separator);
            String name = (String)entry.firstMap;
            if (name != null) {
                builder.append(name);
                builder.append('=');
            }
            if (value != null && value.getClass().isArray()) {
                // Wrapping lets deepToString handle primitive and nested arrays, and the outer
                // brackets are then cut: int[]{1, 2} gives [[1, 2]] and appends [1, 2].
                String text = Arrays.deepToString(new Object[]{value});
                builder.append(text, 1, text.length() - 1);
            } else {
                builder.append(value);
            }
            separator = ", ";
        }
        builder.append('}');
        return builder.toString();
    }

    public void appendEntry(Object value, String name) {
        ChainedRegistry entry = new ChainedRegistry(0, false);
        ((ChainedRegistry)this.secondMap).chain = entry;
        this.secondMap = entry;
        entry.secondMap = value;
        entry.firstMap = name;
    }

    @Override
    public void accept(Object first, Object second) {
        try {
            WearableClientImpl client = (WearableClientImpl)first;
            ResultCallback callback = (ResultCallback)second;
            StatusForwarder forwarder = new StatusForwarder(callback);
            ListenerKey key = (ListenerKey)firstMap;
            ListenerStub listenerStub = (ListenerStub)secondMap;
            IntentFilter[] filters = (IntentFilter[])chain;
            client.getClass();
            ListenerHolder holder = new ListenerHolder(filters);
            holder.listener = listenerStub;
            MultiRoleHolder registry = client.listenerRegistry;
            synchronized ((HashMap)registry.delegate) {
                if (((HashMap)registry.delegate).get(key) == null) {
                    if (Log.isLoggable("WearableClient", Log.VERBOSE)) {
                        String.valueOf(key);
                    }
                    ((HashMap)registry.delegate).put(key, holder);
                    try {
                        ServiceProxy service = (WearableServiceClient)client.getService();
                        RegistrationCallback registration = new RegistrationCallback((HashMap)registry.delegate, key, forwarder);
                        IntentFilter[] holderFilters = holder.filters;
                        Parcel parcel = service.obtainParcel();
                        parcel.writeStrongBinder(registration);
                        parcel.writeInt(1);
                        // Fields 2 (the holder's binder) and 3 (its filters) are written between
                        // the begin and finish header calls, which enclose them as one object.
                        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
                        ParcelWriter.writeIBinder(parcel, 2, holder.asBinder());
                        ParcelWriter.writeTypedArray(parcel, 3, holderFilters, 0);
                        ParcelWriter.finishObjectHeader(parcel, header);
                        service.transact(parcel, 16);
                        return;
                    }
                    catch (RemoteException remoteException) {
                        if (Log.isLoggable("WearableClient", Log.DEBUG)) {
                            String.valueOf(key);
                        }
                        ((HashMap)registry.delegate).remove(key);
                        throw remoteException;
                    }
                }
                if (Log.isLoggable("WearableClient", Log.VERBOSE)) {
                    String.valueOf(key);
                }
                // Key already registered: nothing is sent and the callback gets status 4001.
                forwarder.forward(new Status(4001));
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ChainedRegistry(ListenerKey key, ListenerStub listenerStub, IntentFilter[] filters) {
        this.kind = 2;
        this.firstMap = key;
        this.secondMap = listenerStub;
        this.chain = filters;
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
