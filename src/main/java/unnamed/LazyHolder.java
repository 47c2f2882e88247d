package unnamed;

import android.os.Parcelable;

public final class LazyHolder extends MessageParcelable {
    public static final Parcelable.Creator<LazyHolder> CREATOR = new MessageParcelableCreator(3);
    public final LazyValue message;
    public final int id;
    public final String data;

    public LazyHolder(int id, String data) {
        this.id = id;
        this.data = data;
        // The task gets this instance, so id and data are assigned before it is created.
        TaskFactory taskFactory = new TaskFactory(0, this);
        this.message = new LazyValue(taskFactory);
    }

    @Override
    public final ProtoMessage getMessage() {
        Object value = this.message.get();
        // This throws NullPointerException here if the lazy value is null, before the cast.
        value.getClass();
        return (ByteStringReader) value;
    }
}
