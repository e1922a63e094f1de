/*
 * Holds the outcome a cancellable continuation was resumed with, plus optional cancellation
 * callbacks and the cause of cancellation, all fixed at construction. copy and copyDefault build
 * changed instances, using bitmasks to choose which arguments fall back to defaults or to the
 * current values. isCancelled reports whether a cause is stored, and cancel runs the stored
 * handler and then the callback through a CancellableContinuationImpl. equals, hashCode and
 * toString each cover all five fields.
 */
package continuation.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.CancellableContinuationImpl;

final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final Function1<Throwable, Unit> onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1<Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bits 2, 4, 8 and 16 of mask null out cancelHandler, onCancellation, idempotentResume and
     * cancelCause in that order, while result always comes from its argument; for example, mask 6
     * keeps result, idempotentResume and cancelCause and drops both callbacks.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1<Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ?
                null : onCancellation, (mask & 8) != 0 ? null : idempotentResume,
                (mask & 16) != 0 ? null : cancelCause);
    }

    public final CompletedContinuation copy(Object result, CancelHandler cancelHandler, Function1<Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    /**
     * Each set bit takes that field from instance instead of the argument: 1 result, 2
     * cancelHandler, 4 onCancellation, 8 idempotentResume, 16 cancelCause; mask 31 yields a copy
     * equal to instance, and mask 0 uses only the arguments.
     */
    public static CompletedContinuation copyDefault(CompletedContinuation instance, Object result, CancelHandler cancelHandler, Function1<Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object object) {
        return instance.copy(
                (mask & 1) != 0 ? instance.result : result,
                (mask & 2) != 0 ? instance.cancelHandler : cancelHandler,
                (mask & 4) != 0 ? instance.onCancellation : onCancellation,
                (mask & 8) != 0 ? instance.idempotentResume : idempotentResume,
                (mask & 16) != 0 ? instance.cancelCause : cancelCause);
    }


    /**
     * The cause alone decides this; a stored handler or callback does not make the instance
     * cancelled.
     */
    public final boolean isCancelled() {
        return this.cancelCause != null;
    }

    /**
     * The handler runs before onCancellation, both get the same cause, a null one is skipped, and
     * nothing here checks isCancelled first.
     */
    public final void cancel(CancellableContinuationImpl<?> continuation, Throwable cause) {
        if (this.cancelHandler != null) {
            continuation.callCancelHandler(this.cancelHandler, cause);
        }
        if (this.onCancellation != null) {
            continuation.callOnCancellation(this.onCancellation, cause);
        }
    }

    /**
     * Compares the fields in declaration order with Intrinsics.areEqual, so two null fields count
     * as equal and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CompletedContinuation)) {
            return false;
        } else {
            CompletedContinuation completedContinuation = (CompletedContinuation)other;
            if (!Intrinsics.areEqual(this.result, completedContinuation.result)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
                return false;
            } else if (!Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
                return false;
            } else if (!Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause);
            }
        }
    }

    /**
     * Folds the five fields into a base-31 polynomial with null counting as 0, so an instance
     * whose fields are all null hashes to 0.
     */
    @Override
    public int hashCode() {
        Object value = this.result;
        int absent = 0;
        int hash = (value == null ? 0 : value.hashCode()) * 31;
        CancelHandler handler = this.cancelHandler;
        hash += handler == null ? 0 : handler.hashCode();
        hash *= 31;
        Function1<Throwable, Unit> callback = this.onCancellation;
        hash += callback == null ? 0 : callback.hashCode();
        hash *= 31;
        value = this.idempotentResume;
        hash += value == null ? 0 : value.hashCode();
        hash *= 31;
        Throwable cause = this.cancelCause;
        hash += cause == null ? absent : cause.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "CompletedContinuation(result=" +
                this.result +
                ", cancelHandler=" +
                this.cancelHandler +
                ", onCancellation=" +
                this.onCancellation +
                ", idempotentResume=" +
                this.idempotentResume +
                ", cancelCause=" +
                this.cancelCause +
                ')';
    }
}
