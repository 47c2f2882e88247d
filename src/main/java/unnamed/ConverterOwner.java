package unnamed;

/** Receives the events a converter emits. */
public interface ConverterOwner {
    void accept(Object event);
}
