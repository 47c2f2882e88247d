package unnamed;

/** Asks each factory in turn for a message's info. */
public final class CompositeInfoFactory implements InfoFactory {
    public InfoFactory[] factories;
}
