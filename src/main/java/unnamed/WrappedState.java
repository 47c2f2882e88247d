/*
 * getState returns the inherited defaultInstance cast to StateMessage, and clone delegates to
 * copyBuilder.
 */
package unnamed;

public final class WrappedState extends MessageBuilder implements StateAccessor {
   public WrappedState(StateMessage value) {
      super(value);
   }

   @Override
   public StateMessage getState() {
      return (StateMessage) defaultInstance;
   }

   @Override
   public Object clone() {
      return this.copyBuilder();
   }
}
