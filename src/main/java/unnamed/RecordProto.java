/*
 * Defines the record message over ProtoMessage's number-keyed fields map. The static setters write
 * that map directly and make no mutability check of their own; RecordBuilder.putValue calls
 * ensureMutable before it delegates here. Field 2 is a list of Entry messages kept in insertion
 * order. fieldPrototype names the default message of the nested fields 1, 2 and 6, and null for
 * every other number.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A Health Connect record: 1 data type, 2 named values (repeated Entry), 3 time, 4 id,
 * 5 last modified time, 6 device (times in epoch ms).
 */
public final class RecordProto extends ProtoMessage {
    public static final RecordProto DEFAULT = new RecordProto();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new RecordProto();
    }

    @Override
    public ProtoMessage fieldPrototype(int number) {
        // For example, number 6 gives DeviceProto.DEFAULT, and number 3 gives null because setTime
        // stores a plain long there.
        return number == 1 ? RecordTypeProto.DEFAULT : number == 2 ? Entry.DEFAULT : number == 6 ? DeviceProto.DEFAULT : null;
    }

    public static RecordBuilder newBuilder() {
        return new RecordBuilder(DEFAULT);
    }

    public static void setType(RecordProto record, RecordTypeProto type) {
        record.fields.put(1, type);
    }

    /** Adds value under key, after those already there. */
    public static void putValue(RecordProto record, String key, ValueProto value) {
        // The first value creates the list and later values reuse it, so a repeated key adds a
        // separate entry instead of replacing the earlier one.
        ArrayList entries = (ArrayList) record.fields.computeIfAbsent(2, number -> new ArrayList());
        Entry entry = new Entry();
        entry.fields.put(1, key);
        entry.fields.put(2, value);
        entry.markImmutable();
        entries.add(entry);
    }

    public static void setTime(RecordProto record, long epochMillis) {
        record.fields.put(3, epochMillis);
    }

    public static void setId(RecordProto record, String id) {
        record.fields.put(4, id);
    }

    public static void setLastModified(RecordProto record, long epochMillis) {
        record.fields.put(5, epochMillis);
    }

    public static void setDevice(RecordProto record, DeviceProto device) {
        record.fields.put(6, device);
    }

    /** One named value of a record: 1 key, 2 value. */
    public static final class Entry extends ProtoMessage {
        public static final Entry DEFAULT = new Entry();

        static {
            registerDefault(DEFAULT);
        }

        @Override
        public ProtoMessage newMutableInstance() {
            return new Entry();
        }

        @Override
        public ProtoMessage fieldPrototype(int number) {
            return number == 2 ? ValueProto.DEFAULT : null;
        }
    }
}
