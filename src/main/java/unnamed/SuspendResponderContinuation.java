/*
 * Continuation frame for SuspendResponder.respond. On resume it stores the result, flags the label
 * and calls respond again with a null first argument and itself, returning whatever respond
 * returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendResponderContinuation extends SuspendFrame {
   public final SuspendResponder owner;
   public Object result;
   public int label;

   public SuspendResponderContinuation(SuspendResponder owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the frame as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.owner.respond(null, this);
      return outcome;
   }
}
