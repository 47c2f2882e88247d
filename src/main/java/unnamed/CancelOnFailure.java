/*
 * Callback that treats its argument as a failure, cancels the wrapped task without interrupting it
 * and returns the unit value.
 */
package unnamed;

public final class CancelOnFailure implements Callback {
   public final ListenableTask future;

   public CancelOnFailure(ListenableTask future) {
      this.future = future;
   }

   @Override
   public final Object invoke(Object value) {
      Throwable error = (Throwable) value;
      this.future.cancel(false);
      return UnitValue.INSTANCE;
   }
}
