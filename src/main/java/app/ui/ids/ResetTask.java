/*
 * Runnable that records its stored timestamp on the owning AnalyticsLogger with flag true, then
 * submits a new empty AtomicReference to the runtime's controller.
 */
package app.ui.ids;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetTask implements Runnable {
    public final AnalyticsLogger owner;
    public final long timestamp;

    public ResetTask(AnalyticsLogger analyticsLogger, long j) {
        this.owner = analyticsLogger;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        this.owner.markTime(this.timestamp, true);
        this.owner.runtime.getController().submit(new AtomicReference<>());
    }
}
