package unnamed;

/** The runtime pieces schemas are built from. Only the lite runtime is here; the full one's are null. */
public final class SchemaSupport {
    public static final Class generatedMessageClass = null;
    public static final FieldSetHandler liteFieldsSchema = new FieldSetHandler();
    public static final FieldSetHandler fullFieldsSchema = null;
    public static final FieldSetHandler basicFieldsSchema = null;
}
