/*
 * A coroutine Job that also exposes the CancellationException describing why it was cancelled.
 */
package app.ui.ids;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends kotlinx.coroutines.Job {

    CancellationException getCancellationException();
}
