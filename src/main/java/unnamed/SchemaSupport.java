package unnamed;

/** The runtime pieces schemas are built from. Only the lite runtime is here; the full one's are null. */
public final class SchemaSupport {
    public static final Class generatedMessageClass = null;
    public static final UnknownFieldSchema liteFieldsSchema = new UnknownFieldSchema();
    public static final UnknownFieldSchema fullFieldsSchema = null;
    public static final UnknownFieldSchema basicFieldsSchema = null;
}
