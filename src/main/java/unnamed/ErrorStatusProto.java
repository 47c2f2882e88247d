/*
 * Keeps the error status as field numbers mapped to values: the static setters fill fields 1 and
 * 2, parseFrom reads bytes against the registered default, and the getters read the fields back.
 */
package unnamed;

/** Health Connect's error status message: code (field 1) and an optional message (2). */
public final class ErrorStatusProto extends ProtoMessage {
    public static final ErrorStatusProto DEFAULT = new ErrorStatusProto();

    static {
        registerDefault(DEFAULT);
    }

    @Override
    public ProtoMessage newMutableInstance() {
        return new ErrorStatusProto();
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT.newBuilderForType();
    }

    public static ErrorStatusProto parseFrom(byte[] bytes) {
        return (ErrorStatusProto) parseUnchecked(DEFAULT, bytes);
    }

    public static void setCode(ErrorStatusProto message, int code) {
        message.fields.put(1, code);
    }

    public static void setMessage(ErrorStatusProto message, String text) {
        message.fields.put(2, text);
    }

    public int getCode() {
        return getInt(1);
    }

    /**
     * Checks for the key rather than the value, so an unset message is told apart from one set to
     * empty text.
     */
    public boolean hasMessage() {
        return fields.containsKey(2);
    }

    public String getMessage() {
        return getString(2);
    }
}
