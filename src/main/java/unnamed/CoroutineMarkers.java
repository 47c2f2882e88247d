package unnamed;

public abstract class CoroutineMarkers {
    /** A reusable continuation's state while a suspension has claimed it. */
    public static final TaggedConstant CLAIMED = new TaggedConstant(3, "REUSABLE_CLAIMED");
}
