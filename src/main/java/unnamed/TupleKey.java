package unnamed;

/** Options of an API. */
public interface TupleKey {
}
