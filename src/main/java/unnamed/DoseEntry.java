package unnamed;

/** A dose read from a NovoPen; TaskRunner 27 asks for the insulin type of its pen. */
public final class DoseEntry {
    public Pen pen;

    /** A NovoPen, known by its serial name. */
    public static final class Pen {
        public String name;
    }
}
