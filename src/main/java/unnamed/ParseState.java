package unnamed;

/** State carried through one parse. */
public final class ParseState {
}
