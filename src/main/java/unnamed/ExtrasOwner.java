package unnamed;

/** Gives the extras that its view models are created with. */
public interface ExtrasOwner {
    Object extras();
}
