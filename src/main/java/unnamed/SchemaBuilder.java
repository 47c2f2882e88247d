package unnamed;

/** The schema builder a MultiRoleHolder of kind 24 holds. */
public final class SchemaBuilder {
}
