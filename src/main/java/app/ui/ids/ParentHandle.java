/*
 * Disposable handle that also exposes its parent Job and a callback for child cancellation.
 */
package app.ui.ids;

import kotlinx.coroutines.DisposableHandle;

public interface ParentHandle extends DisposableHandle {
    kotlinx.coroutines.Job getParent();

    boolean childCancelled(Throwable cause);
}
