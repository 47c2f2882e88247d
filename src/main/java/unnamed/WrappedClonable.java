/*
 * A MessageBuilder that reports defaultInstance as its default message and makes clone return
 * copyBuilder's copy instead of Object.clone.
 */
package unnamed;

public final class WrappedClonable extends MessageBuilder implements ProtoView {

    public WrappedClonable(ProtoMessage message) {
        super(message);
    }

    @Override
    public final ProtoMessage defaultMessage() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
