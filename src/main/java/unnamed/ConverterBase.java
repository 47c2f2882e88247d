package unnamed;

/** Passes each event on to its owner unchanged; subclasses convert the kinds they handle. */
public abstract class ConverterBase {
    public final ConverterOwner owner;

    public ConverterBase(ConverterOwner owner) {
        this.owner = owner;
    }

    public void convertFirst(FirstInput input) {
        emit(input);
    }

    public void convertSecond(SecondInput input) {
        emit(input);
    }

    public void convertThird(ThirdInput input) {
        emit(input);
    }

    public void emit(Object event) {
        owner.accept(event);
    }
}
