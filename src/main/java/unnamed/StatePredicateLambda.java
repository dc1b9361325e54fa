/*
 * Suspend lambda whose variant picks one of six predicates over a status-like argument, each
 * returning a Boolean. invoke follows the Kotlin coroutine-lambda pattern. First, create builds a
 * fresh instance with the same variant, stores the incoming value in its argument field and binds
 * the continuation. Then invokeSuspend runs on that copy with Unit. No predicate contains a
 * suspension point, so each call returns its Boolean directly rather than the suspension marker.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StatePredicateLambda extends CoroutineLambda implements BiSuspendFunction {
    /**
     * Value under test, set by create on the new instance that invokeSuspend then reads.
     */
    public Object argument;
    /**
     * Predicate selector from 0 to 4. Any other value takes the default branch, and create stores
     * it on the copy as 5.
     */
    public final int variant;

    public StatePredicateLambda(int arity, Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // All branches behave alike; the variant matters only inside create and invokeSuspend.
        switch (this.variant) {
            case 0:
                return ((StatePredicateLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((StatePredicateLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((StatePredicateLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((StatePredicateLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((StatePredicateLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StatePredicateLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                // Arity 2 counts invoke's two parameters, the value and the continuation.
                StatePredicateLambda lambda = new StatePredicateLambda(2, continuation, 0);
                lambda.argument = obj;
                return lambda;
            case 1:
                StatePredicateLambda lambda2 = new StatePredicateLambda(2, continuation, 1);
                lambda2.argument = obj;
                return lambda2;
            case 2:
                StatePredicateLambda lambda3 = new StatePredicateLambda(2, continuation, 2);
                lambda3.argument = obj;
                return lambda3;
            case 3:
                StatePredicateLambda lambda4 = new StatePredicateLambda(2, continuation, 3);
                lambda4.argument = obj;
                return lambda4;
            case 4:
                StatePredicateLambda lambda5 = new StatePredicateLambda(2, continuation, 4);
                lambda5.argument = obj;
                return lambda5;
            default:
                // An unknown variant is normalized to 5, so the copy still reaches the default
                // predicate.
                StatePredicateLambda lambda6 = new StatePredicateLambda(2, continuation, 5);
                lambda6.argument = obj;
                return lambda6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                // The marker lookup's result is discarded because nothing below suspends.
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Rethrows if obj carries a failure result, before the predicate is evaluated.
                ResultKt.throwOnFailure(obj);
                Status status = (Status) this.argument;
                // True for ActiveStatus or PendingStatus, and false for any other status,
                // including null.
                return Boolean.valueOf(status instanceof ActiveStatus || status instanceof PendingStatus);
            case 1:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                return Boolean.valueOf(((Status) this.argument) instanceof PendingStatus);
            case 2:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // Negated instanceof: true for anything except an IdleStatus, so a null argument
                // also gives true.
                return Boolean.valueOf(!(((Status) this.argument) instanceof IdleStatus));
            case 3:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // Same shape over a Signal: true unless the argument is an EmptySignal, and true
                // for null.
                return Boolean.valueOf(!(((Signal) this.argument) instanceof EmptySignal));
            case 4:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // Tests equality, not type: only a value equal to IdleStatus.INSTANCE gives false,
                // and null gives true.
                return Boolean.valueOf(!Intrinsics.areEqual((Status) this.argument, IdleStatus.INSTANCE));
            default:
                // The cast happens before the failure check here, so a non-Phase argument throws
                // ClassCastException even when obj holds a failure.
                Phase phase = (Phase) this.argument;
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // Reference comparison: true for every value except Phase.START.
                return Boolean.valueOf(phase != Phase.START);
        }
    }
}
