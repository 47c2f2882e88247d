package unnamed;

public abstract class Constants {
    /** Marks a hit on the curve that holds no native pointer. */
    public static final long noHitPtr = -1L;
}
