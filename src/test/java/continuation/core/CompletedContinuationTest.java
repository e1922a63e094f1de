/*
 * Pins down three behaviours of CompletedContinuation. The mask bits follow argument order: 1 the
 * result, 2 the handler, 4 the cancel function, 8 the fourth argument, 16 the cause. In the masked
 * constructor a set bit turns that argument into null, except bit 1, which leaves the result as
 * passed. In copyDefault a set bit keeps the copied object's field in place of the new argument.
 * Equality and hash must cover all five fields.
 */
package continuation.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancelHandler;
import org.junit.Test;

public class CompletedContinuationTest {

    /**
     * Single instances shared by every check, so objects built apart compare equal through the
     * same handler, function and cause.
     */
    private final CancelHandler handler = cause -> {
    };
    private final Function1<Throwable, Unit> onCancel = cause -> Unit.INSTANCE;
    private final Throwable cause = new IllegalStateException();
    private final CompletedContinuation full = new CompletedContinuation("r", handler, onCancel, "i", cause);

    @Test
    public void maskedConstructorNullsTheMarkedArgumentsButNeverResult() {
        // Mask 2 | 8 nulls only the handler and the fourth argument.
        assertEquals(new CompletedContinuation("r", null, onCancel, null, cause),
                new CompletedContinuation("r", handler, onCancel, "i", cause, 2 | 8, null));
        // 1 | 4 | 16 includes the result bit, yet the result stays "r"; only onCancel and the
        // cause become null.
        assertEquals(new CompletedContinuation("r", handler, null, "i", null),
                new CompletedContinuation("r", handler, onCancel, "i", cause, 1 | 4 | 16, null));
    }

    @Test
    public void copyDefaultKeepsTheMarkedFields() {
        CancelHandler handler2 = cause -> {
        };
        Function1<Throwable, Unit> onCancel2 = cause -> Unit.INSTANCE;
        Throwable cause2 = new RuntimeException();
        // Mask 1 | 16 takes the result and cause from full and the other three from the new
        // arguments.
        assertEquals(new CompletedContinuation("r", handler2, onCancel2, "i2", cause),
                CompletedContinuation.copyDefault(full, "r2", handler2, onCancel2, "i2", cause2, 1 | 16, null));
        // The opposite mask, 2 | 4 | 8, takes the handler, onCancel and the fourth field from full
        // and the rest from the new arguments.
        assertEquals(new CompletedContinuation("r2", handler, onCancel, "i", cause2),
                CompletedContinuation.copyDefault(full, "r2", handler2, onCancel2, "i2", cause2, 2 | 4 | 8, null));
    }

    @Test
    public void equalOnlyWhenEveryFieldIsEqual() {
        // new String gives separate but equal objects, so the strings must be compared with
        // equals, not by identity.
        CompletedContinuation same = new CompletedContinuation(new String("r"), handler, onCancel, new String("i"), cause);
        assertEquals(full, same);
        assertEquals(full.hashCode(), same.hashCode());
        // Each entry differs from full in exactly one field, covering all five, with null put in
        // place of the handler, onCancel and the cause.
        CompletedContinuation[] others = {
                new CompletedContinuation("x", handler, onCancel, "i", cause),
                new CompletedContinuation("r", null, onCancel, "i", cause),
                new CompletedContinuation("r", handler, null, "i", cause),
                new CompletedContinuation("r", handler, onCancel, "x", cause),
                new CompletedContinuation("r", handler, onCancel, "i", null)};
        for (CompletedContinuation other : others) {
            assertNotEquals(other.toString(), full, other);
            assertNotEquals(other.toString(), other, full);
            // The hash must also differ for each of these five, so a hash that skips any field
            // fails here.
            assertNotEquals(other.toString(), full.hashCode(), other.hashCode());
        }
    }

}
