package continuation.core;

import java.util.concurrent.CancellationException;

abstract class JobKt {
    public static final y_2 toHandle(t1_2 job) {
        return new w1_2(job);
    }

    /**
     * Bit 1 of mask passes null instead of the job; object is ignored.
     */
    public static y_2 handleOf(t1_2 job, int mask, Object object) {
        return x1_2.a((mask & 1) != 0 ? null : job);
    }

    /**
     * A context without a job element is left untouched.
     */
    public static final void cancelCoroutine(lc.g_2 context, CancellationException cause) {
        t1_2 job = (t1_2) context.a(t1_2.k);
        if (job != null) {
            job.C0(cause);
        }
    }


    public static final Disposable attachHandle(t1_2 job, final Disposable handle) {
        return job.n0(new b1_2(handle));
    }


    public static final void ensureActive(t1_2 job) {
        if (!job.f())
            throw job.L();
    }

    /**
     * As with cancelCoroutine, a context without a job element is skipped.
     */
    public static final void cancelCoroutineContext(lc.g_2 context) {
        t1_2 job = (t1_2) context.a(t1_2.k);
        if (job != null) {
            x1_2.f(job);
        }
    }
}
