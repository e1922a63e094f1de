package continuation.core;

/**
 * All five fields are final, and equals and hashCode both cover every one of them.
 */
final class CompletedContinuation {
    public final Object result;
    public final k_2 cancelHandler;
    public final sc.l_2 onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, k_2 cancelHandler, sc.l_2 onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * A set mask bit nulls the matching argument: 2 cancelHandler, 4 onCancellation, 8
     * idempotentResume, 16 cancelCause. Bit 1 is not checked, so result is always kept. marker is
     * unused.
     */
    public CompletedContinuation(Object result, k_2 cancelHandler, sc.l_2 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, tc.g_2 marker) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ?
                null : onCancellation, (mask & 8) != 0 ? null : idempotentResume,
                (mask & 16) != 0 ? null : cancelCause);
    }

    public final CompletedContinuation copy(Object result, k_2 cancelHandler, sc.l_2 onCancellation, Object idempotentResume, Throwable cancelCause) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    /**
     * This works the opposite way from the masked constructor: a set bit keeps the instance's
     * current value instead of the argument. Example: mask 17 (1 + 16) keeps result and
     * cancelCause and takes the other three from the arguments.
     */
    public static CompletedContinuation copyDefault(CompletedContinuation instance, Object result, k_2 cancelHandler, sc.l_2 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object object) {
        return instance.copy(
                (mask & 1) != 0 ? instance.result : result,
                (mask & 2) != 0 ? instance.cancelHandler : cancelHandler,
                (mask & 4) != 0 ? instance.onCancellation : onCancellation,
                (mask & 8) != 0 ? instance.idempotentResume : idempotentResume,
                (mask & 16) != 0 ? instance.cancelCause : cancelCause);
    }


    /**
     * Only a non-null cause counts as cancelled; result may still be set.
     */
    public final boolean isCancelled() {
        return this.cancelCause != null;
    }

    /**
     * Runs cancelHandler first, then onCancellation. Either one is skipped when null.
     */
    public final void cancel(n_2 continuation, Throwable cause) {
        if (this.cancelHandler != null) {
            continuation.o(this.cancelHandler, cause);
        }
        if (this.onCancellation != null) {
            continuation.p(this.onCancellation, cause);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CompletedContinuation)) {
            return false;
        } else {
            CompletedContinuation completedContinuation = (CompletedContinuation)other;
            if (!tc.l_2.a(this.result, completedContinuation.result)) {
                return false;
            } else if (!tc.l_2.a(this.cancelHandler, completedContinuation.cancelHandler)) {
                return false;
            } else if (!tc.l_2.a(this.onCancellation, completedContinuation.onCancellation)) {
                return false;
            } else if (!tc.l_2.a(this.idempotentResume, completedContinuation.idempotentResume)) {
                return false;
            } else {
                return tc.l_2.a(this.cancelCause, completedContinuation.cancelCause);
            }
        }
    }

    @Override
    public int hashCode() {
        // Fields are folded in equals order with multiplier 31, and null counts as 0. With every
        // field null the hash is 0.
        Object value = this.result;
        int absent = 0;
        int hash = (value == null ? 0 : value.hashCode()) * 31;
        k_2 handler = this.cancelHandler;
        hash += handler == null ? 0 : handler.hashCode();
        hash *= 31;
        sc.l_2 callback = this.onCancellation;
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
