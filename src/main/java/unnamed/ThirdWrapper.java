package unnamed;

/** Wraps the value of a converted third event. */
public final class ThirdWrapper {
    public final Object value;

    public ThirdWrapper(Object value) {
        this.value = value;
    }
}
