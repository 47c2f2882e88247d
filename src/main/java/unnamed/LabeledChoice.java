package unnamed;

/** A named value in a list of choices. */
public final class LabeledChoice {
    public final String label;
    public final Object value;

    public LabeledChoice(String label, Object value) {
        this.label = label;
        this.value = value;
    }
}
