/*
 * Static helpers around kotlinx Job: wrapping a job as the parent of a new CompletableJob,
 * cancelling whatever Job a coroutine context holds, disposing a handle when a job completes, and
 * throwing when a job is no longer active.
 */
package continuation.core;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

abstract class JobKt {
    public static final CompletableJob toHandle(Job job) {
        return new JobImpl(job);
    }

    /**
     * Bit 1 of mask drops the given job, so the new Job has no parent; otherwise the new Job
     * becomes a child of job.
     */
    public static CompletableJob handleOf(Job job, int mask, Object object) {
        return kotlinx.coroutines.JobKt.Job((mask & 1) != 0 ? null : job);
    }

    /**
     * A context without a Job is left untouched, so calling this outside a job is a no-op.
     */
    public static final void cancelCoroutine(CoroutineContext context, CancellationException cause) {
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        }
    }


    public static final DisposableHandle attachHandle(Job job, final Disposable handle) {
        return kotlinx.coroutines.JobKt.disposeOnCompletion(job, handle);
    }


    /**
     * Throws the job's own cancellation exception, so callers see the same cause the job was
     * cancelled with.
     */
    public static final void ensureActive(Job job) {
        if (!job.isActive())
            throw job.getCancellationException();
    }

    public static final void cancelCoroutineContext(CoroutineContext context) {
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel(null);
        }
    }
}
