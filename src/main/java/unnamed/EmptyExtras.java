package unnamed;

/** The creation extras of an owner that gives none. */
public final class EmptyExtras {
    public static final EmptyExtras INSTANCE = new EmptyExtras();
}
