/*
 * A MessageBuilder that only passes its delegate message to the superclass.
 */
package unnamed;

public final class DelegatingBuilder extends MessageBuilder {

  public DelegatingBuilder(ProtoMessage delegateTo) {
    super(delegateTo);
  }
}
