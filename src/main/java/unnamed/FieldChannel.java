package unnamed;

/** Where a schema writes a message's fields: the output itself, or the writer wrapping it. */
public interface FieldChannel {
    void writeField(int number, Object value) throws CodedOutputException;
}
