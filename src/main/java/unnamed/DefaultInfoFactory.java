package unnamed;

/**
 * Kind 0 (INSTANCE) is the generated-message info factory; kind 1 is the empty factory that stands
 * in for the optional descriptor-based one.
 */
public final class DefaultInfoFactory implements InfoFactory {
    public static final DefaultInfoFactory INSTANCE = new DefaultInfoFactory(0);

    public final int kind;

    public DefaultInfoFactory(int kind) {
        this.kind = kind;
    }
}
