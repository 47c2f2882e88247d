package unnamed;

/** The schema factory handed to a MultiRoleHolder of kind 24 with its builder. */
public final class SchemaFactory {
}
