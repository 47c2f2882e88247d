package unnamed;

/** A two-argument action. */
public interface ActionHandler3 {
    void accept(Object first, Object second);
}
