package unnamed;

/** Schema of a MessageSet class: its fields are its extensions, kept like any other field here. */
public final class SetSchema extends FieldSchema {
    public SetSchema(UnknownFieldSchema unknownFields, ExtensionHandler extensions, Object defaultInstance) {
        super(defaultInstance);
    }
}
