package unnamed;

public abstract class Flags {

    /**
     * Static and mutable, shared by every caller; false until something sets it.
     */
    public static boolean enabled;
}
