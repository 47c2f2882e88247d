package unnamed;

/**
 * The type of a yg field; it has no members of its own.
 */
public final class dk {
}
