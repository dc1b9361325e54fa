/*
 * Holds the saved state of a suspended call made by SuspendFunctionOwner, and re-enters that call
 * through SuspendFunctionOwner.resume when it is resumed.
 */
package unnamed;

public final class SuspendContinuation extends SuspendFrame {
   public final SuspendFunctionOwner owner;
   public Object result;
   /**
    * invokeSuspend sets the sign bit on top of whatever value the owner keeps here, so the rest of
    * the bits are left as they were.
    */
   public int label;
   public int savedInt;

   public SuspendContinuation(SuspendFunctionOwner owner, SuspendFrame completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the frame as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      Object outcome = SuspendFunctionOwner.resume(this.owner, this);
      return outcome;
   }
}
