package unnamed;

/** A two-argument action. */
public interface BiAction {
    void accept(Object first, Object second);
}
