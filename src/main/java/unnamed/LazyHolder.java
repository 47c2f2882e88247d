package unnamed;

import android.os.Parcelable;

public final class LazyHolder extends MessageParcelable {
    public static final Parcelable.Creator<LazyHolder> CREATOR = new MessageParcelableCreator(0);
    public final LazyValue message;
    public final int code;
    public final String label;

    public LazyHolder(int code, String label) {
        this.code = code;
        this.label = label;
        // The task gets this instance, so code and label are assigned before it is created.
        TaskFactory taskFactory = new TaskFactory(0, this);
        this.message = new LazyValue(taskFactory);
    }

    @Override
    public final ProtoMessage getMessage() {
        Object value = this.message.get();
        // This throws NullPointerException here if the lazy value is null, before the cast.
        value.getClass();
        return (ErrorStatusProto) value;
    }
}
