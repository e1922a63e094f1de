/*
 * Handle whose dispose can be passed wherever kotlinx DisposableHandle is expected.
 */
package continuation.core;

import kotlinx.coroutines.DisposableHandle;

public interface Disposable extends DisposableHandle {
    void dispose();
}
